/*
 * Checks that DeviceApiLevelInfo.newInstance copies model, manufacturer, brand, board and SDK
 * level from Build. isValid rejects an empty or null string in any of the four text positions, or
 * an API level of 0.
 */
package com.common.osupdate.network.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceApiLevelInfoTest {

    @Test
    public void snapshotOfThisDeviceIsValid() {
        DeviceApiLevelInfo info = DeviceApiLevelInfo.newInstance();
        assertEquals(Build.MODEL, info.model);
        assertEquals(Build.MANUFACTURER, info.manufacturer);
        assertEquals(Build.BRAND, info.brand);
        assertEquals(Build.BOARD, info.board);
        assertEquals(Build.VERSION.SDK_INT, info.api_level);
        // Robolectric fills these Build fields with non-empty values, so the snapshot passes
        // isValid.
        assertTrue(info.isValid());
    }

    @Test
    public void emptyFieldOrNoApiLevelIsInvalid() {
        assertFalse(new DeviceApiLevelInfo("", "m", "b", "x", 35).isValid());
        assertFalse(new DeviceApiLevelInfo("p", null, "b", "x", 35).isValid());
        assertFalse(new DeviceApiLevelInfo("p", "m", "", "x", 35).isValid());
        assertFalse(new DeviceApiLevelInfo("p", "m", "b", "", 35).isValid());
        assertFalse(new DeviceApiLevelInfo("p", "m", "b", "x", 0).isValid());
    }
}
