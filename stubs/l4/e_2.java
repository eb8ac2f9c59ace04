/* Stand-in for the ad SDK's native ad loader builder, under the name the app calls it by. */
package l4;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import t4.f0_2;

public class e_2 {

    /** Where the native ad options go. */
    public final f0_2 b = new f0_2();

    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private AdListener adListener;

    public e_2(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** For native ads: the listener that gets each loaded ad. */
    public e_2 b(NativeAd.OnNativeAdLoadedListener listener) {
        onNativeAdLoadedListener = listener;
        return this;
    }

    /** The listener told of a failed load. */
    public e_2 c(AdListener listener) {
        adListener = listener;
        return this;
    }

    /** Builds the loader. */
    public AdLoader a() {
        return new AdLoader(adUnitId, onNativeAdLoadedListener, adListener);
    }
}
