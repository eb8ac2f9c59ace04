/*
 * Shows the tabbed app lists. onCreate reads the launch extras and requires an int platform. Only
 * when ad_enabled is true does it load an ad for ad_unit_id through the base class and keep the
 * native ad unit id list, and only if that list has exactly six entries. It then puts a
 * MoreAppPagerAdapter into the ViewPager and links the TabLayout to it.
 */
package com.common.findmoreapps;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import adutil.AdRequests;

import com.arumcomm.playservicesinfo.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ads.AdBaseActivity;

import moreapps.MoreAppPagerAdapter;

public class TabbedMoreAppActivity extends AdBaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public int platform;
    public boolean adEnabled = false;
    public ArrayList nativeAdUnitIds;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_more_app);
        Intent intent = getIntent();

        // Missing extras or a missing platform key stops creation with IllegalArgumentException.
        // The fallback 1 in getIntExtra therefore applies only if the stored value is not an int.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("platform")) {
            throw new IllegalArgumentException("Platform should be passed as a param.");
        } else {
            platform = intent.getIntExtra("platform", 1);
        }

        if (intent.getExtras() != null &&
                intent.getExtras().getBoolean("ad_enabled", false)) {

            adEnabled = true;

            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("ad_unit_id")) {
                    String adUnitId = intent.getExtras().getString("ad_unit_id");
                    // A null or empty id skips both setting the unit id and loading the ad.
                    if (!TextUtils.isEmpty(adUnitId)) {
                        setAdUnitId(adUnitId);
                        loadAd(AdRequests.create());
                    }
                }

                // A list of any other size, or no list at all, leaves nativeAdUnitIds null, and
                // null is then passed as is to the pager adapter.
                if (intent.getExtras().containsKey("native_ad_unit_id_list")
                        && intent.getExtras().getStringArrayList("native_ad_unit_id_list").size() == 6) {
                    nativeAdUnitIds = intent.getExtras().getStringArrayList("native_ad_unit_id_list");
                }
            }

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
        MoreAppPagerAdapter adapter =
                new MoreAppPagerAdapter(this, getSupportFragmentManager(), platform, adEnabled, nativeAdUnitIds);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public final void onUpButtonPressed() {
        onBackPressed();
    }
}
