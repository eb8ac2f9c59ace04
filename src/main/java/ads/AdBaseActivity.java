package ads;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.arumcomm.playservicesinfo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A screen with a banner ad in its layout's banner container, and an up arrow that calls
 * onUpButtonPressed().
 */
public abstract class AdBaseActivity extends AppCompatActivity {

    public String adUnitId;
    public AdView adView;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Puts a banner for the ad unit into the banner container and loads it. */
    public void loadAd(AdRequest request) {
        // Call setAdUnitId first, because the new view takes the current id. Each call adds one
        // more banner to banner_container, which the layout must contain.
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        ((ViewGroup) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home. Returning true keeps the default handling
        // from also running.
        if (item.getItemId() == android.R.id.home) {
            onUpButtonPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void onUpButtonPressed();
}
