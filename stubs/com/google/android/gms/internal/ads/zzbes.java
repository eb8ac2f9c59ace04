/* Stand-in for the ad SDK's internal native ad options (the SDK is not served here); the stand-in ads ignore them. */
package com.google.android.gms.internal.ads;

import t4.c3_2;

public class zzbes {

    public zzbes(int version, boolean returnUrlsForImageAssets, int imageOrientation,
                 boolean requestMultipleImages, int adChoicesPlacement, c3_2 videoOptions,
                 boolean requestCustomMuteThisAd, int mediaAspectRatio, int swipeGestureDirection,
                 boolean tapsAllowed, int reserved) {
    }
}
