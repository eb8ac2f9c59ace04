/*
 * Stand-in, not part of the ad SDK (which is not served here): what the full-screen ad stand-ins
 * share. No network and no real ad: a load with a non-empty ad unit id succeeds, delivered on the
 * main looper, and an empty or null id fails. show() reports shown, a paid event of no value, then
 * dismissed; with no activity it reports failed-to-show.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public abstract class StandInAd {

    public static final String DOMAIN = "stand-in ads";

    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    public static void deliver(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(new LoadAdError(1, "No ad unit id", DOMAIN));
            } else {
                loaded.run();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (activity == null) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(0, "No activity to show the ad over", DOMAIN));
            }
            return;
        }
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(0, "USD"));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
