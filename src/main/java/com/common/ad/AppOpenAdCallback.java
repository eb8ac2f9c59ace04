package com.common.ad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Keeps AppOpenManager's showing flag while its ad is on screen; once the ad is gone, the used ad
 * is dropped and the next one loads.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // isShowingAd is static, so the flag is shared by every manager instance.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adFinished();
    }

    /**
     * Dismissal and failure to show end the ad alike. The flag clears, the used ad is dropped, and
     * a fresh one loads.
     */
    private void adFinished() {
        AppOpenManager.isShowingAd = false;
        appOpenManager.appOpenAd = null;
        appOpenManager.loadAd();
    }
}
