/*
 * Looks up one installed package and fills a details screen with its icon, label, package name,
 * version name and version code; a failed lookup ends the screen at once.
 */
package com.arumcomm.systeminfo.system.apps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.arumcomm.playservicesinfo.R;

/**
 * Shows the icon, label, name and version of the package in the "pkg_name" extra.
 */
public class AppInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager packageManager = getPackageManager();
        PackageInfo info;
        try {
            // Flags 0 asks for the basic package fields only, and those are all the views below
            // read.
            info = packageManager.getPackageInfo(getIntent().getStringExtra("pkg_name"), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, R.string.toast_package_not_found, Toast.LENGTH_SHORT).show();
            // Finishing and returning before setContentView means no layout is inflated for a
            // missing package, so the user sees only the toast.
            finish();
            return;
        }

        // The version code comes from PackageInfoCompat as a long, which holds both the major and
        // minor parts, and is formatted into a string resource.
        setContentView(R.layout.activity_app_info);
        ((ImageView) findViewById(R.id.app_info_icon))
                .setImageDrawable(info.applicationInfo.loadIcon(packageManager));
        ((TextView) findViewById(R.id.app_info_label))
                .setText(info.applicationInfo.loadLabel(packageManager));
        ((TextView) findViewById(R.id.app_info_package)).setText(info.packageName);
        ((TextView) findViewById(R.id.app_info_version_name))
                .setText(getString(R.string.app_info_version_name, info.versionName));
        ((TextView) findViewById(R.id.app_info_version_code))
                .setText(getString(R.string.app_info_version_code,
                        PackageInfoCompat.getLongVersionCode(info)));
    }
}
