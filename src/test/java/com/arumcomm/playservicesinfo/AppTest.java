/*
 * Base for Robolectric tests of the app. Before each test it takes the running MainApplication and
 * starts the process lifecycle provider; after each test it resets process-wide state. Helpers
 * idle the main looper, fake installed packages and find rows by their text.
 */
package com.arumcomm.playservicesinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.app.settings.ads.AdsPolicy;
import com.common.ad.AppOpenManager;
import com.common.core.util.RandomUtils;
import com.common.core.util.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Random;

/** Starts the app as a device does: the lifecycle provider first, then the activities. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainApplication app;

    @Before
    public void startProcess() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // The initializer sets up ProcessLifecycleOwner; it runs before any activity starts, so
        // the process lifecycle sees the first activity's start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /**
     * A device starts each test's process anew; here the process lifecycle and the app's statics
     * outlive a test, so they are set back as a new process has them.
     */
    @After
    public void resetProcess() throws ReflectiveOperationException {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // These private fields are found by name through reflection, so a field the library
        // renames makes this reset throw NoSuchFieldException.
        setField(owner, "mRegistry", new LifecycleRegistry(owner));
        setField(owner, "mStartedCounter", 0);
        setField(owner, "mResumedCounter", 0);
        // With both flags true, the next activity start is seen as the process coming to the
        // foreground.
        setField(owner, "mPauseSent", true);
        setField(owner, "mStopSent", true);
        AdsPolicy.adsAllowed = true;
        AppOpenManager.isShowingAd = false;
        StoreUtils.platform = 1;
        // A new Random undoes any fixed draw a test installed.
        RandomUtils.getInstance().random = new Random();
    }

    private static void setField(Object owner, String name, Object value)
            throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void installPackage(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Each fake package gets version name 2.1 and long version code 21, and its label comes
        // from nonLocalizedLabel, so no string resource is needed.
        info.versionName = "2.1";
        info.setLongVersionCode(21);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The row (direct child of the list) that shows the text, or null. */
    protected static View rowWithText(ViewGroup list, String text) {
        // Only direct children are returned, but each is searched at any depth; the first match
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static TextView findText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text from getText still matches plain
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first: a group's children are searched in order, each one fully before the next.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
