/* Stand-in for the ad SDK's internal logger, under the name the app calls it by. */
package w4;

import android.util.Log;

public class j0_2 {

    public static void k(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
