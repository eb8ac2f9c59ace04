package activity;

import android.os.Bundle;
import android.text.TextUtils;

import adutil.AdRequests;

import ads.AdBaseActivity;

import com.arumcomm.playservicesinfo.R;
import com.common.findmoreapps.MoreAppFragment;

import moreapps.AppType;

/**
 * One list of more apps, of the type in the "appType" extra, for the platform in the required
 * "platform" extra, with a banner when "ad_enabled" is true and "ad_unit_id" is set.
 */
public abstract class AppListActivity extends AdBaseActivity {

    public int platform;
    public boolean adEnabled = false;
    public AppType appType = AppType.GeneralApp;

    /** Called before the list is made; a screen may change the defaults here. */
    public abstract void setUp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        Bundle extras = getIntent().getExtras();
        // Without "platform" the screen cannot choose its list, so it fails at once. The default 1
        // below applies only when the extra holds a non-int value.
        if (extras == null || !extras.containsKey("platform")) {
            throw new IllegalArgumentException("Platform should be passed as a param.");
        }
        platform = extras.getInt("platform", 1);
        if (extras.containsKey("appType")) {
            appType = (AppType) extras.getSerializable("appType");
        }
        // The banner loads only when ads are enabled and a non-empty unit id is given. With no id,
        // adEnabled still reaches the list.
        if (extras.getBoolean("ad_enabled", false)) {
            adEnabled = true;
            String adUnitId = extras.getString("ad_unit_id");
            if (!TextUtils.isEmpty(adUnitId)) {
                setAdUnitId(adUnitId);
                loadAd(AdRequests.create());
            }
        }
        // setUp runs after the extras are read, so a screen's changes override them. The fragment
        // below takes the final values.
        setUp();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the list itself. Adding it again would stack
        // a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            MoreAppFragment.newInstance(platform, adEnabled, null, null, appType))
                    .commit();
        }
    }

    @Override
    public void onUpButtonPressed() {
        onBackPressed();
    }
}
