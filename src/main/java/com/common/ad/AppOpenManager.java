/*
 * Keeps one app open ad ready and shows it when the app comes to the foreground. The constructor
 * registers the object for per-activity callbacks, which track the activity to show in, and for
 * process lifecycle events, whose ON_START drives onStart. loadAd fetches an ad into appOpenAd and
 * stamps loadTime, and isAdAvailable treats that ad as usable for four hours. onStart either shows
 * the ad or, when it cannot, starts a new load for a later start.
 */
package com.common.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import adutil.AdRequests;

import com.app.settings.ads.AdsPolicy;
import com.common.core.ads.OnPaidEvent;
import com.common.core.util.RandomUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class AppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";

    /** Inner class that implements the AppOpenAd.AppOpenAdLoadCallback. */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final Application application;
    /**
     * Milliseconds since the epoch when appOpenAd arrived; it stays 0 until the first load
     * succeeds.
     */
    public long loadTime = 0;
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so every instance shares it; onStart checks it so that no ad is shown over one
     * already on screen.
     */
    public static boolean isShowingAd = false;
    public final String adUnitId;

    /** Current activity. */
    public Activity currentActivity;

    public AppOpenManager(Application application, String adUnitId) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);

        this.adUnitId = adUnitId;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        ad.setOnPaidEventListener(
                                new OnPaidEvent(FirebaseAnalytics.getInstance(application), adUnitId));

                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }
                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AppOpenAd.load(application, adUnitId, AdRequests.create(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded three hours ago gives 10,800,000 ms, which is below 4 × 3,600,000
        // = 14,400,000, so the ad is still available; at four hours or more it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        return dateDifference < DateUtils.HOUR_IN_MILLIS * numHours;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Only try on a random share of app starts.
        if (RandomUtils.getInstance().nextInRange(0, 99) <= 70) {
            // The full-screen callback is set before show so it sees every event of this display.
            // When any check fails, a load starts so an ad can be ready at a later start.
            if (!isShowingAd && isAdAvailable() && AdsPolicy.shouldShowAds()) {
                Log.d(LOG_TAG, "Will show ad.");

                appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
                appOpenAd.show(currentActivity);
            } else {
                Log.d(LOG_TAG, "Can not show ad.");
                loadAd();
            }
        }

        Log.d(LOG_TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
    }

}
