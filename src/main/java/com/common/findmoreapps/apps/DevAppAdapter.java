/*
 * Feeds the developer-app tab. getApps loads the full catalog for the platform and keeps only the
 * items typed DevApp, in catalog order. The base constructor then sorts the result and may insert
 * ads into it.
 */
package com.common.findmoreapps.apps;

import android.content.Context;

import java.util.ArrayList;

import catalog.AppCatalog;

import moreapps.AppItem;
import moreapps.AppType;

public class DevAppAdapter extends MoreAppAdapter {
    protected DevAppAdapter() {
        super(null, 0, false, null, null);
    }

    public DevAppAdapter(Context context, int platform, boolean adEnabled, String evenNativeAdUnitId, String oddNativeAdUnitId) {
        super(context, platform, adEnabled, evenNativeAdUnitId, oddNativeAdUnitId);
    }

    @Override
    public final ArrayList getApps(int platform) {
        ArrayList<AppItem> apps = AppCatalog.loadApps(context,platform);
        ArrayList<AppItem> devApps = new ArrayList<>();

        for (AppItem app : apps) {
            if (app.appType == AppType.DevApp) {
                devApps.add(app);
            }
        }

        return devApps;
    }
}
