/*
 * Turns each paid-ad callback into a paid_ad_impression analytics event tagged with the ad unit id
 * given at construction.
 */
package com.common.core.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs what an ad earned to analytics, with the ad unit that served it.
 */
public class OnPaidEvent implements OnPaidEventListener {

    public final FirebaseAnalytics firebaseAnalytics;
    public final String adUnitId;

    public OnPaidEvent(FirebaseAnalytics firebaseAnalytics, String adUnitId) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        // Micros become whole currency units, so 1,500,000 micros logs 1.5; dividing by a double
        // keeps the fraction that integer division would drop.
        params.putDouble("value", adValue.getValueMicros() / 1000000.0);
        params.putString("currency", adValue.getCurrencyCode());
        firebaseAnalytics.logEvent("paid_ad_impression", params);
    }
}
