package d.z;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;

/**
 * App-wide helpers: ad requests, the store platform and store pages.
 */
public class t0 {

    /** The store platform the app is published on; the more-apps screens default to it too. */
    public static int platform = 1;

    /** Builds the ad request every ad in the app is loaded with. */
    public static AdRequest I() {
        return new AdRequest.Builder().build();
    }

    /** Whether the app's store platform is the given one. */
    public static boolean l0(int platform) {
        return t0.platform == platform;
    }

    /** Opens the package's store page in the store app, or in a browser when there is none. */
    public static void s0(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
