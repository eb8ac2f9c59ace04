package com.common.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The store the app is published on, and its pages.
 */
public class StoreUtils {

    /** The store platform the app is published on; the more-apps screens default to it too. */
    public static int platform = 1;

    /** Whether the app's store platform is the given one. */
    public static boolean isStorePlatform(int platform) {
        // The comparison uses the static value at call time, which tests and other code may
        // change.
        return StoreUtils.platform == platform;
    }

    /** Opens the package's store page in the store app, or in a browser when there is none. */
    public static void openStorePage(Context context, String packageName) {
        // The market: scheme opens the store app. With no app to handle it, startActivity throws
        // and the web page opens instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
