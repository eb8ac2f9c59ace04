/*
 * Creates the app-open ad manager once per process, with its ad unit id read from string
 * resources, and keeps it in a public field.
 */
package com.arumcomm.playservicesinfo;

import android.app.Application;

import com.common.ad.AppOpenManager;

public class MainApplication extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this, getString(R.string.admob_ad_unit_app_open_id));
    }
}
