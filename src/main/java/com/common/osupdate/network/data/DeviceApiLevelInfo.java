/*
 * Holds a device's model, manufacturer, brand, board and API level, fills them from the running
 * device's Build fields, and checks that every value is present before use.
 */
package com.common.osupdate.network.data;

import android.os.Build;
import android.text.TextUtils;

public class DeviceApiLevelInfo {
    public String model;
    public String manufacturer;
    public String brand;
    public String board;
    public int api_level;

    public DeviceApiLevelInfo(String model, String manufacturer,
                              String brand, String board,
                              int api_level) {
        this.model = model;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.board = board;
        this.api_level = api_level;
    }

    /**
     * Reads the current device's Build constants and SDK_INT level into a new instance.
     */
    public static DeviceApiLevelInfo newInstance() {
        return new DeviceApiLevelInfo(Build.MODEL,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.VERSION.SDK_INT
        );
    }

    /**
     * Needs every string to be non-null and non-empty and the level to be positive, so a board of
     * "" or an api_level of 0 gives false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(model) && !TextUtils.isEmpty(manufacturer) &&
                !TextUtils.isEmpty(brand) && !TextUtils.isEmpty(board) && api_level > 0;
    }

    @Override
    public String toString() {
        return "DeviceApiLevelInfo{" +
                "model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", board='" + board + '\'' +
                ", api_level=" + api_level +
                '}';
    }
}
