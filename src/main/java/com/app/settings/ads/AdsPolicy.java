package com.app.settings.ads;

/**
 * Whether ads may show. Nothing in the app removes ads, so they are allowed.
 */
public class AdsPolicy {

    /** Cleared only to run the app with ads off. */
    public static boolean adsAllowed = true;

    /**
     * The flag is read on every call, so clearing it affects only ads requested afterwards.
     */
    public static boolean shouldShowAds() {
        return adsAllowed;
    }
}
