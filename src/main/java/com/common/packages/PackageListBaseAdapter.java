/*
 * Snapshots the installed applications once at construction, sorts them by label without regard to
 * case, and binds each to a row. Labels sit in a list parallel to the packages, so position i in
 * both is the same app. A row tap records that app's package name in selectedPackage before the
 * subclass's showChooserDialog runs, which is how the subclass learns what was tapped.
 */
package com.common.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arumcomm.playservicesinfo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the installed packages, ordered by label. A tap selects the row's package and calls
 * showChooserDialog().
 */
public abstract class PackageListBaseAdapter
        extends RecyclerView.Adapter<PackageListBaseAdapter.PackageViewHolder> {

    public final AppCompatActivity activity;
    public final PackageManager packageManager;
    public final List<ApplicationInfo> packages;
    public final List<String> labels = new ArrayList<>();

    /** Package of the last tapped row. */
    public String selectedPackage;

    public PackageListBaseAdapter(Context context) {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        activity = (AppCompatActivity) context;
        packageManager = context.getPackageManager();
        packages = new ArrayList<>(packageManager.getInstalledApplications(0));
        // Each label is loaded once into the map, so the sort does not reload labels on every
        // comparison.
        Map<ApplicationInfo, String> labelOf = new HashMap<>();
        for (ApplicationInfo info : packages) {
            labelOf.put(info, info.loadLabel(packageManager).toString());
        }
        // Case-insensitive order puts "camera" before "Clock"; a plain compare would put every
        // capitalized label first.
        Collections.sort(packages, (a, b) ->
                String.CASE_INSENSITIVE_ORDER.compare(labelOf.get(a), labelOf.get(b)));
        // Rebuilding labels in sorted order keeps it aligned with packages by index.
        for (ApplicationInfo info : packages) {
            labels.add(labelOf.get(info));
        }
    }

    public abstract void showChooserDialog();

    @NonNull
    @Override
    public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.package_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
        ApplicationInfo info = packages.get(position);
        // The icon is loaded from the package manager on every bind, not cached.
        holder.iconView.setImageDrawable(info.loadIcon(packageManager));
        holder.labelView.setText(labels.get(position));
        holder.packageNameView.setText(info.packageName);
        holder.itemView.setOnClickListener(v -> {
            selectedPackage = info.packageName;
            showChooserDialog();
        });
    }

    @Override
    public int getItemCount() {
        // Packages installed or removed after construction are not reflected in the count.
        return packages.size();
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView labelView;
        public final TextView packageNameView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.package_icon);
            labelView = itemView.findViewById(R.id.package_label);
            packageNameView = itemView.findViewById(R.id.package_name);
        }
    }
}
