/*
 * A dialog of actions for one package. The owner calls setPackageName to fill the adapter's title
 * row, and onCreateView puts that adapter into a list and adds a banner when ads are allowed. The
 * adapter is made once per dialog and outlives view recreation, so a title set before the view
 * exists still shows.
 */
package com.common.apps;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adutil.AdRequests;

import com.app.settings.ads.AdsPolicy;
import com.arumcomm.playservicesinfo.R;
import com.google.android.gms.ads.AdView;

/**
 * Actions on one package, under a title row with its icon and label, and a banner ad below.
 */
public class PackageInfoChooserDialog extends DialogFragment {

    public final String dialogTag = "PackageInfoChooserDialog";
    public final Context context;
    public final String adUnitId;
    public final PackageInfoChooserAdapter adapter;

    public PackageInfoChooserDialog(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        adapter = new PackageInfoChooserAdapter(context, this);
        // The adapter shows its interstitial over the activity that these callbacks report.
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(adapter);
    }

    public void setPackageName(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ChooserTitleItem titleItem;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            titleItem = new ChooserTitleItem(info.loadIcon(packageManager),
                    info.loadLabel(packageManager).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found still gets a title row, with no icon and its package
            // name as the label.
            titleItem = new ChooserTitleItem(null, packageName);
        }
        // Replaces row 0 rather than inserting it, so the adapter's list must already hold a row
        // there; an empty list throws IndexOutOfBoundsException.
        adapter.items.set(0, titleItem);
        adapter.packageName = packageName;
        // Only the title row is rebound; the action rows stay as they are.
        adapter.notifyItemChanged(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_package_info_chooser, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.package_info_chooser_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Each view creation adds a new banner to the container and sends a fresh request.
        if (AdsPolicy.shouldShowAds()) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            ((ViewGroup) view.findViewById(R.id.package_info_chooser_banner)).addView(adView);
            adView.loadAd(AdRequests.create());
        }
        return view;
    }
}
