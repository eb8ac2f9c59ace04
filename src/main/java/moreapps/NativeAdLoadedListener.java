package moreapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arumcomm.playservicesinfo.R;
import com.common.core.ads.OnPaidEvent;
import com.common.findmoreapps.apps.MoreAppAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Puts a loaded native ad into its slot, shows the slot, and loads the next slot 12 items on.
 */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final MoreAppAdapter adapter;
    public final String adUnitId;
    public final int position;
    public final int index;
    public final NativeAdView adView;

    public NativeAdLoadedListener(MoreAppAdapter adapter, String adUnitId, int position, int index,
                                  NativeAdView adView) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.position = position;
        this.index = index;
        this.adView = adView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Paid events carry the ad unit that served this ad, so the even and odd units differ.
        nativeAd.setOnPaidEventListener(
                new OnPaidEvent(FirebaseAnalytics.getInstance(adapter.context), adUnitId));

        // Each loaded ad chains the next slot. Position 3 with index 0 goes on to load position 15
        // with index 1.
        adapter.loadNativeAd(position + 12, index + 1);

        // Registering the asset views lets the ad report clicks on them. The ad layout must
        // contain these ids.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body goes INVISIBLE and keeps its space. A missing icon goes GONE and frees
        // its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is set after its asset views are registered and filled.
        adView.setNativeAd(nativeAd);

        // Rebinds of this position read adVisibility, so it is set with the view.
        synchronized (adapter) {
            // The map and the view change together under the adapter's lock, so a rebind never
            // sees one without the other.
            adapter.adVisibility.put(position, true);
            adView.setVisibility(View.VISIBLE);
        }
    }
}
