/*
 * Bound to one native ad view, it hides that view when its ad fails to load; no other ad event is
 * handled.
 */
package moreapps;

import android.view.View;

import com.common.findmoreapps.apps.MoreAppAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Hides a native ad slot whose ad failed to load.
 */
public class MoreAppAdListener extends AdListener {

    public final MoreAppAdapter adapter;
    public final NativeAdView nativeAdView;

    public MoreAppAdListener(MoreAppAdapter adapter, NativeAdView nativeAdView) {
        this.adapter = adapter;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE frees the slot's space in the list, unlike INVISIBLE.
        nativeAdView.setVisibility(View.GONE);
    }
}
