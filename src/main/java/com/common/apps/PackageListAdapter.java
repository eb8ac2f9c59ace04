/*
 * Package list adapter that opens one shared chooser dialog, built with a banner ad unit id, for
 * the selected package.
 */
package com.common.apps;

import android.content.Context;

import com.arumcomm.playservicesinfo.R;
import com.common.packages.PackageListBaseAdapter;

public class PackageListAdapter extends PackageListBaseAdapter {

    public final PackageInfoChooserDialog chooserDialog;

    @Override
    public synchronized void showChooserDialog() {
        // Showing a fragment that is already added would throw, so a repeat request while the
        // dialog is open is ignored.
        if (chooserDialog.isAdded()) {
            return;
        }

        chooserDialog.setPackageName(selectedPackage);

        chooserDialog.show(activity.getSupportFragmentManager(), chooserDialog.dialogTag);
    }

    public PackageListAdapter(Context context) {
        super(context);
        chooserDialog = new PackageInfoChooserDialog(context,
                context.getString(R.string.admob_ad_unit_apps_dialog_banner_id));
    }
}
