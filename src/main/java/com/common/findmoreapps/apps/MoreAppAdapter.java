/*
 * Base RecyclerView adapter for one app tab. The constructor gets the platform's apps from the
 * subclass's getApps and sorts them. When ads are enabled, it also places up to four NativeAdView
 * slots among them in the shared items list, then requests the first native ad. Because items
 * holds both AppItem and NativeAdView objects, getItemViewType tells them apart,
 * onCreateViewHolder builds the matching holder and onBindViewHolder fills it. loadNativeAd picks
 * the even or odd unit id by index and records a slot as hidden in adVisibility when its request
 * starts. onDestroy destroys every ad view in the list.
 */
package com.common.findmoreapps.apps;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import adutil.AdRequests;

import com.arumcomm.playservicesinfo.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;

import moreapps.AppItem;
import moreapps.AppViewHolder;
import moreapps.MoreAppAdListener;
import moreapps.MoreAppClickListener;
import moreapps.NativeAdLoadedListener;
import moreapps.NativeAdViewHolder;

public abstract class MoreAppAdapter extends AdmobListBaseAdapter {

    public final int platform;
    public final String evenNativeAdUnitId;
    public final String oddNativeAdUnitId;

    public MoreAppAdapter(
            Context context, int platform, boolean adEnabled, String evenNativeAdUnitId, String oddNativeAdUnitId) {
        super(context);
        this.platform = platform;
        this.evenNativeAdUnitId = evenNativeAdUnitId;
        this.oddNativeAdUnitId = oddNativeAdUnitId;

        // Builds items under the adapter's own lock, the same lock that onBindViewHolder and
        // loadNativeAd take around visibility changes.
        synchronized (this) {
            items.clear();
            ArrayList apps = getApps(platform);
            // Sorts in place by natural ordering, so every element returned by getApps must be
            // Comparable, or a ClassCastException follows. Sorting happens before ads are
            // inserted, so ads never take part in the ordering.
            Collections.sort(apps);

            // adding items from app lists
            items.addAll(apps);

            if (adEnabled) {

                // add ads to list, one every 12 positions, at most 4
                int offset = 0;
                int count = 0;
                // offset stays 0, so the bound is the current, growing size. With 30 apps, the
                // loop inserts at 0 (size 31), 12 (size 32) and 24 (size 33), then stops because
                // 36 is not below 33, which leaves 11 apps between ads. With 50 apps, it stops
                // once count reaches 4, after the ad at 36. With no apps, no ad is inserted.
                for (int i = 0; i < items.size() - offset &&
                        count < 4; i += 12) {
                    NativeAdView ad = (NativeAdView) layoutInflater.inflate(R.layout.more_app_list_native_ad_item, null);
                    items.add(offset + i, ad);
                    count++;
                }
            }



            // Load native ads in the background.
            loadNativeAd(0, 0);
        }
        notifyDataSetChanged();
    }

    public abstract ArrayList getApps(int platform);

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Ads are view type 0 and apps view type 1; onCreateViewHolder and onBindViewHolder depend on
        // this mapping.
        if (items.get(position) instanceof NativeAdView) {
            return 0;
        }

        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        // Every type other than 1 is treated as an ad, so the item at this position must be a
        // NativeAdView or the cast fails.
        if (viewType != 1) {
            NativeAdView nativeAd = (NativeAdView) items.get(position);
            synchronized (this) {
                // Shows or collapses the slot according to the visibility recorded for this
                // position in loadNativeAd.
                nativeAd.setVisibility(adVisibility.get(position) ? View.VISIBLE : View.GONE);
            }

            // The holder's itemView is only an inflated container. Its old child is cleared and
            // the list's own NativeAdView is moved in. That view is first detached from any
            // previous parent, because addView throws for a view that already has a parent.
            ViewGroup adCardView = (ViewGroup) viewHolder.itemView;

            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (nativeAd.getParent() != null) {
                ((ViewGroup) nativeAd.getParent()).removeView(nativeAd);
            }


            adCardView.addView(nativeAd);
        } else {
            AppItem app = (AppItem) items.get(position);

            AppViewHolder appHolder = ((AppViewHolder) viewHolder);
            // assigning views to the data
            appHolder.iconView.setImageResource(app.iconResId);
            appHolder.titleView.setText(app.title);
            // setting the onClick to the respective response
            appHolder.itemLayout.setOnClickListener(new MoreAppClickListener(this, app));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypes) {
        // Any type other than 1 falls to the default branch and gets an ad container. In a switch,
        // the order of the labels does not affect which branch matches.
        switch (viewTypes) {
            // view for native ad
            default: {
                    // A native ad view whose layout is defined in more_app_list_native_ad_item.xml.
                    View unifiedNativeLayoutView = layoutInflater.inflate(
                            R.layout.more_app_list_native_ad_item,
                            viewGroup,
                            false);
                    return new NativeAdViewHolder(unifiedNativeLayoutView);

            }
            // view for app
            case 1:
                // inflating the layout with recyclerview item
                View rowItem = layoutInflater.inflate(R.layout.more_app_list_item, viewGroup, false);
                return new AppViewHolder(rowItem);
        }
    }

    /**
     * Requests a native ad for the slot at position. index only chooses the unit id by parity. A
     * position past the end, or one that holds an app, is silently ignored.
     */
    public final void loadNativeAd(final int position, final int index) {

        if (position >= items.size()) {
            return;
        }

        Object item = items.get(position);
        if (!(item instanceof NativeAdView)) {
            return;
        }

        final NativeAdView nativeAdView = (NativeAdView) item;

        synchronized (this) {
            // Records the slot as hidden and collapses it before the request, so the slot takes no
            // space while the ad is loading.
            adVisibility.put(position, false);
            nativeAdView.setVisibility(View.GONE);
        }

        String adUnitId = oddNativeAdUnitId;
        //code to manage multiple ads
        if (index % 2 == 0) {
            adUnitId = evenNativeAdUnitId;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // OnLoadListener to be notified when the ad is loaded and ready to
        // display.
        builder.forNativeAd(new NativeAdLoadedListener(this, adUnitId, position, index, nativeAdView));

        // Native ad options with video options.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        // OnFailedListener to be notified in case of Ad failure.
        builder.withAdListener(new MoreAppAdListener(this, nativeAdView));
        // The load is asynchronous. Results and failures arrive through the two listeners
        // registered above, not through this method.
        builder.build().loadAd(AdRequests.create());

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d("MoreAppAdapter", "onDestroy");
        // Destroys each NativeAdView still in items so the ad SDK can release its resources, and
        // skips app entries.
        for (Object item : items) {
            if (item instanceof NativeAdView) {
                ((NativeAdView) item).destroy();
            }
        }
    }

}
