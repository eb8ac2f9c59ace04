/*
 * Stand-in for the ad SDK's banner AdView (the SDK is not served here). No network and no real ad:
 * loadAd() with a non-empty ad unit id shows a plain "Test ad" label, delivered on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        StandInAd.deliver(adUnitId, () -> {
            TextView label = new TextView(getContext());
            label.setText("Test ad");
            label.setGravity(Gravity.CENTER);
            label.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            removeAllViews();
            addView(label);
        }, error -> removeAllViews());
    }
}
