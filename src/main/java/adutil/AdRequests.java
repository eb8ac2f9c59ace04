package adutil;

import com.google.android.gms.ads.AdRequest;

import d.z.t0;

/**
 * The ad request for the more-apps screens: the same one as every other ad in the app.
 */
public class AdRequests {

    public static AdRequest create() {
        return t0.I();
    }
}
