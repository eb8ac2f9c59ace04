/*
 * Stand-in for the ad SDK's native ad loader and its builder (the SDK is not served here). No
 * network and no real ad: see StandInAd; a loaded native ad's headline is its ad unit id, and the
 * native ad options are ignored.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Loads one native ad. */
    public void loadAd(AdRequest request) {
        StandInAd.deliver(builder.adUnitId,
                () -> builder.onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd(builder.adUnitId)),
                builder.adListener::onAdFailedToLoad);
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /** The listener that gets each loaded native ad. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onNativeAdLoadedListener = listener;
            return this;
        }

        /** The listener told of a failed load. */
        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
