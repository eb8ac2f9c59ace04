package com.common.apps;

import android.content.Context;

import com.arumcomm.playservicesinfo.R;
import com.common.packages.PackageListBaseAdapter;

public class PackageListAdapter extends PackageListBaseAdapter {

    public final PackageInfoChooserDialog adBanner;

    @Override
    public synchronized void loadBannerAd() {
        // Returns while the dialog is already added, so repeated calls do not show it twice.
        if (adBanner.isAdded()) {
            return;
        }

        // Set before show so the dialog's actions use the selected package.
        adBanner.setPackageName(selectedPackage);

        adBanner.show(activity.getSupportFragmentManager(), adBanner.dialogTag);
    }

    public PackageListAdapter(Context context) {
        super(context);
        adBanner = new PackageInfoChooserDialog(context,
                context.getString(R.string.admob_ad_unit_apps_dialog_banner_id));
    }
}
