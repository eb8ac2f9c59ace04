package adutil;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request every ad in the app is loaded with.
 */
public class AdRequests {

    /**
     * Every ad takes its request from here, so options apply app-wide.
     */
    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }
}
