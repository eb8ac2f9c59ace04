/*
 * Stand-in for the ad SDK's native ad loader (the SDK is not served here), built by l4.e_2. No
 * network and no real ad: see StandInAd; a loaded native ad's headline is its ad unit id.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;

    public AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener,
                    AdListener adListener) {
        this.adUnitId = adUnitId;
        this.onNativeAdLoadedListener = onNativeAdLoadedListener;
        this.adListener = adListener;
    }

    /** Loads one native ad. */
    public void a(AdRequest request) {
        StandInAd.deliver(adUnitId,
                () -> onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd(adUnitId)),
                adListener::onAdFailedToLoad);
    }
}
