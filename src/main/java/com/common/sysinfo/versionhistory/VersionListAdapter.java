/*
 * Builds the rows of a RecyclerView that lists Android API levels 34 down to 1, each with
 * clickable links that open in a Custom Tab. When ads are enabled, NativeAdView slots are inserted
 * among the version rows. The constructor fills the shared items list. getItemViewType and
 * onBindViewHolder tell version rows from ad rows by testing each item's type. loadNativeAd fills
 * the ad slots one after another, each successful load starting the next one, and records each
 * slot's visibility in nativeAdVisibility so that binding can apply it.
 */
package com.common.sysinfo.versionhistory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ads.analytics.AdPaidEventLogger;
import com.common.sysinfo.R;
import com.common.sysinfo.model.VersionInfo;
import com.common.sysinfo.util.AdmobListBaseAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzcgp;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.z.t0;

import e.d.b.b.a.c0.a.q3;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two kinds of objects in the inherited items list, VersionInfo and NativeAdView, and every
 * adapter method branches on which kind sits at a position.
 */
public class VersionListAdapter extends AdmobListBaseAdapter {
    /**
     * Separates the names of a level that has several releases, so each name gets its own line in
     * the version cell.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Text colour for cells that have no link, so they do not look clickable.
     */
    public final int blackColor;
    /**
     * Text colour for cells whose link is non-empty and opens on tap.
     */
    public final int clickableTextColor;
    public final boolean nativeAdsEnabled;

    /**
     * The base constructor must run first because the ad loop below uses the inherited inflater
     * and items list.
     */
    public VersionListAdapter(Context context, boolean nativeAdsEnabled) {
        super(context);
        this.blackColor = context.getResources().getColor(R.color.black_color);
        this.clickableTextColor = context.getResources().getColor(R.color.common_clickable_text_color);
        this.nativeAdsEnabled = nativeAdsEnabled;

        // 添加版本列表数据
        List<VersionInfo> data = new ArrayList<>();
        // Counting down from 34 puts the newest API level first in the list. Every n from 1 to 34
        // has a case, so item is never null when it is added.
        for (int n = 34; n >= 1; n--) {
            VersionInfo item = null;
            switch (n) {
                case 1:
                    item = new VersionInfo(new String[]{"Android 1.0"}, null, n, null, t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#BASE", null);
                    break;
                case 2:
                    item = new VersionInfo(new String[]{"Android 1.1"}, "https://developer.android.com/about/versions/android-1.1", n, null, t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#BASE_1_1", null);
                    break;
                case 3:
                    item = new VersionInfo(new String[]{"Android 1.5"}, "https://developer.android.com/about/versions/android-1.5", n, "https://developer.android.com/sdk/api_diff/3/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#CUPCAKE", "https://developer.android.com/about/versions/android-1.5-highlights");
                    break;
                case 4:
                    item = new VersionInfo(new String[]{"Android 1.6"}, "https://developer.android.com/about/versions/android-1.6", n, "https://developer.android.com/sdk/api_diff/4/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#DONUT", "https://developer.android.com/about/versions/android-1.6-highlights");
                    break;
                case 5:
                    item = new VersionInfo(new String[]{"Android 2.0"}, "https://developer.android.com/about/versions/android-2.0", n, "https://developer.android.com/sdk/api_diff/5/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#ECLAIR", "https://developer.android.com/about/versions/android-2.0-highlights");
                    break;
                case 6:
                    item = new VersionInfo(new String[]{"Android 2.0.1"}, "https://developer.android.com/about/versions/android-2.0.1", n, "https://developer.android.com/sdk/api_diff/6/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#ECLAIR_0_1", "https://developer.android.com/about/versions/android-2.0-highlights");
                    break;
                case 7:
                    item = new VersionInfo(new String[]{"Android 2.1.x"}, "https://developer.android.com/about/versions/android-2.1", n, "https://developer.android.com/sdk/api_diff/7/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#ECLAIR_MR1", "https://developer.android.com/about/versions/android-2.0-highlights");
                    break;
                case 8:
                    item = new VersionInfo(new String[]{"Android 2.2.x"}, "https://developer.android.com/about/versions/android-2.2", n, "https://developer.android.com/sdk/api_diff/8/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#FROYO", "https://developer.android.com/about/versions/android-2.2-highlights");
                    break;
                case 9:
                    item = new VersionInfo(new String[]{"Android 2.3.2", "Android 2.3.1", "Android 2.3"}, "https://developer.android.com/about/versions/android-2.3", n, "https://developer.android.com/sdk/api_diff/9/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#GINGERBREAD", "https://developer.android.com/about/versions/android-2.3-highlights");
                    break;
                case 10:
                    item = new VersionInfo(new String[]{"Android 2.3.4", "Android 2.3.3"}, "https://developer.android.com/about/versions/android-2.3.3", n, "https://developer.android.com/sdk/api_diff/10/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#GINGERBREAD_MR1", "https://developer.android.com/about/versions/android-2.3-highlights");
                    break;
                case 11:
                    item = new VersionInfo(new String[]{"Android 3.0.x"}, "https://developer.android.com/about/versions/android-3.0", n, "https://developer.android.com/sdk/api_diff/11/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#HONEYCOMB", "https://developer.android.com/about/versions/android-3.0-highlights");
                    break;
                case 12:
                    item = new VersionInfo(new String[]{"Android 3.1.x"}, "https://developer.android.com/about/versions/android-3.1", n, "https://developer.android.com/sdk/api_diff/12/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#HONEYCOMB_MR1", "https://developer.android.com/about/versions/android-3.1-highlights");
                    break;
                case 13:
                    item = new VersionInfo(new String[]{"Android 3.2"}, "https://developer.android.com/about/versions/android-3.2", n, "https://developer.android.com/sdk/api_diff/13/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#HONEYCOMB_MR2", null);
                    break;
                case 14:
                    item = new VersionInfo(new String[]{"Android 4.0", "Android 4.0.1", "Android 4.0.2"}, "https://developer.android.com/about/versions/android-4.0", n, "https://developer.android.com/sdk/api_diff/14/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#ICE_CREAM_SANDWICH", "https://developer.android.com/about/versions/android-4.0-highlights");
                    break;
                case 15:
                    item = new VersionInfo(new String[]{"Android 4.0.3", "Android 4.0.4"}, "https://developer.android.com/about/versions/android-4.0.3", n, "https://developer.android.com/sdk/api_diff/15/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#ICE_CREAM_SANDWICH_MR1", "https://developer.android.com/about/versions/android-4.0-highlights");
                    break;
                case 16:
                    item = new VersionInfo(new String[]{"Android 4.1", "Android 4.1.1"}, "https://developer.android.com/about/versions/android-4.1", n, "https://developer.android.com/sdk/api_diff/16/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#JELLY_BEAN", "https://developer.android.com/about/versions/jelly-bean#android-41");
                    break;
                case 17:
                    item = new VersionInfo(new String[]{"Android 4.2", "Android 4.2.2"}, "https://developer.android.com/about/versions/android-4.2", n, "https://developer.android.com/sdk/api_diff/17/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#JELLY_BEAN_MR1", "https://developer.android.com/about/versions/jelly-bean#android-42");
                    break;
                case 18:
                    item = new VersionInfo(new String[]{"Android 4.3"}, "https://developer.android.com/about/versions/android-4.3", n, "https://developer.android.com/sdk/api_diff/18/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#JELLY_BEAN_MR2", "https://developer.android.com/about/versions/jelly-bean");
                    break;
                case 19:
                    item = new VersionInfo(new String[]{"Android 4.4"}, "https://developer.android.com/about/versions/android-4.4", n, "https://developer.android.com/sdk/api_diff/19/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#KITKAT", "https://developer.android.com/about/versions/kitkat");
                    break;
                case 20:
                    item = new VersionInfo(new String[]{"Android 4.4W"}, null, n, "https://developer.android.com/sdk/api_diff/20/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#KITKAT_WATCH", null);
                    break;
                case 21:
                    item = new VersionInfo(new String[]{"Android 5.0"}, "https://developer.android.com/about/versions/android-5.0", n, "https://developer.android.com/sdk/api_diff/21/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#LOLLIPOP", "https://developer.android.com/about/versions/lollipop");
                    break;
                case 22:
                    item = new VersionInfo(new String[]{"Android 5.1"}, "https://developer.android.com/about/versions/android-5.1", n, "https://developer.android.com/sdk/api_diff/22/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#LOLLIPOP_MR1", "https://developer.android.com/about/versions/lollipop");
                    break;
                case 23:
                    item = new VersionInfo(new String[]{"Android 6.0"}, "https://developer.android.com/about/versions/marshmallow/android-6.0", n, "https://developer.android.com/sdk/api_diff/23/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#M", "https://developer.android.com/about/versions/marshmallow");
                    break;
                case 24:
                    item = new VersionInfo(new String[]{"Android 7.0"}, "https://developer.android.com/about/versions/nougat/android-7.0", n, "https://developer.android.com/sdk/api_diff/24/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#N", "https://developer.android.com/about/versions/nougat");
                    break;
                case 25:
                    item = new VersionInfo(new String[]{"Android 7.1", "Android 7.1.1"}, "https://developer.android.com/about/versions/nougat/android-7.1", n, "https://developer.android.com/sdk/api_diff/25/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#N_MR1", "https://developer.android.com/about/versions/nougat");
                    break;
                case 26:
                    item = new VersionInfo(new String[]{"Android 8.0"}, "https://developer.android.com/about/versions/oreo", n, "https://developer.android.com/sdk/api_diff/26/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#O", "https://developer.android.com/about/versions/oreo/android-8.0");
                    break;
                case 27:
                    item = new VersionInfo(new String[]{"Android 8.1"}, "https://developer.android.com/about/versions/oreo/android-8.1", n, "https://developer.android.com/sdk/api_diff/27/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#O_MR1", "https://developer.android.com/about/versions/oreo/android-8.1");
                    break;
                case 28:
                    item = new VersionInfo(new String[]{"Android 9"}, "https://developer.android.com/about/versions/pie", n, "https://developer.android.com/sdk/api_diff/28/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#P", "https://developer.android.com/about/versions/pie/android-9.0");
                    break;
                case 29:
                    item = new VersionInfo(new String[]{"Android 10"}, "https://developer.android.com/about/versions/10", n, "https://developer.android.com/sdk/api_diff/29/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#Q", "https://developer.android.com/about/versions/10/features");
                    break;
                case 30:
                    item = new VersionInfo(new String[]{"Android 11"}, "https://developer.android.com/about/versions/11", n, "https://developer.android.com/sdk/api_diff/30/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#R", "https://developer.android.com/about/versions/11/features");
                    break;
                case 31:
                    item = new VersionInfo(new String[]{"Android 12"}, "https://developer.android.com/about/versions/12", n, "https://developer.android.com/sdk/api_diff/31/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#S", "https://developer.android.com/about/versions/12/features");
                    break;
                case 32:
                    item = new VersionInfo(new String[]{"Android 12L"}, "https://developer.android.com/about/versions/12", n, "https://developer.android.com/sdk/api_diff/32/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#S_V2", "https://developer.android.com/about/versions/12/features");
                    break;
                case 33:
                    item = new VersionInfo(new String[]{"Android 13"}, "https://developer.android.com/about/versions/13", n, "https://developer.android.com/sdk/api_diff/33/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#TIRAMISU", "https://developer.android.com/about/versions/13/features");
                    break;
                case 34:
                    item = new VersionInfo(new String[]{"Android 14"}, "https://developer.android.com/about/versions/14", n, "https://developer.android.com/sdk/api_diff/34/changes", t0.L(n), "https://developer.android.com/reference/android/os/Build.VERSION_CODES#UPSIDE_DOWN_CAKE", "https://developer.android.com/about/versions/14/features");
                    break;
            }
            // Entries keep the loop's order, for example data.get(0) is level 34 and data.get(33)
            // is level 1.
            data.add(item);
        }

        // The version rows must already be in items before ads go in, because the insert positions
        // below are indexes into this list.
        items.addAll(data);

        // When ads are off, no NativeAdView is inserted, and the loadNativeAd call below returns
        // at once because position 4 holds a VersionInfo.
        if (nativeAdsEnabled) {
            final int MAX_NATIVE_AD_COUNT = 4; // 本地廣告的最大數量
            int nativeAdCount = 0;
            int nextPos = 0;
            int gapSize = 12;
            // With 34 versions the loop inserts at 4 (size becomes 35), then at 16 (size 36), then
            // at 28 (size 37). nextPos then reaches 36, which is not below 37 minus 4, so the loop
            // stops with three ads and the cap of four is never reached.
            while (!(nextPos >= items.size() - MAX_NATIVE_AD_COUNT || nativeAdCount >= MAX_NATIVE_AD_COUNT)) {
                NativeAdView nativeAdView = (NativeAdView) this.inflater.inflate(
                        R.layout.version_list_native_ad_item,
                        null
                );
                // Because each insert shifts later rows down by one, a gap of 12 leaves 11 version
                // rows between consecutive ads.
                items.add(nextPos + MAX_NATIVE_AD_COUNT, nativeAdView);
                nativeAdCount++;
                // This step must stay equal to the position + 12 step in loadNativeAd, or the load
                // chain would land on version rows and stop.
                nextPos += gapSize;
            }
        }

        final int position = 4;
        // Only the first slot is requested here. Each later slot is requested from the previous
        // slot's success callback with a running count starting at 0.
        loadNativeAd(position, 0); // 加载本地广告（进入版本列表后，从第4项开始加载）
    }

    @Override
    public int getItemCount() {
        // Counts ad rows as well as version rows, because both live in items.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Version rows get type 1 and ad rows get type 0. onCreateViewHolder relies on these two
        // values.
        return !(this.items.get(position) instanceof NativeAdView) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the ad layout, matching the 0 returned for NativeAdView
        // items.
        if (viewType != 1) {
            View view = this.inflater.inflate(R.layout.version_list_native_ad_item, parent, false);
            return new AdmobListBaseAdapter.AdViewHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.version_list_item, parent, false);
            return new VersionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParam, int position) {
        // Type is checked on the item itself, so holderParam is assumed to be the holder created
        // for that item's view type.
        if (!(this.items.get(position) instanceof NativeAdView)) {
            VersionInfo dm = (VersionInfo) this.items.get(position);
            VersionViewHolder holder = (VersionViewHolder) holderParam;

            // Joins the names without a trailing separator, for example {"Android 2.3.2", "Android
            // 2.3.1", "Android 2.3"} becomes three lines.
            StringBuffer versionSb = new StringBuffer();
            for (int i = 0; i < dm.versionNames.length; i++) {
                versionSb.append(dm.versionNames[i]);
                if (i != dm.versionNames.length - 1) {
                    versionSb.append(lineSeparator);
                }
            }

            String versionUrl = dm.versionUrl;
            holder.versionText.setText(versionSb);
            // Holders are recycled, so a cell without a link still gets a no-op listener and black
            // text. Otherwise it would keep the previous row's link and colour.
            if (TextUtils.isEmpty(versionUrl)) {
                holder.versionText.setOnClickListener((v) -> {
                });
                holder.versionText.setTextColor(this.blackColor);
            } else {
                // Each lambda captures its own URL local, so a recycled holder never opens another
                // row's link.
                holder.versionText.setOnClickListener(v -> openUrl(versionUrl));
                holder.versionText.setTextColor(this.clickableTextColor);
            }

            String apiDiffUrl = dm.apiDiffUrl;
            holder.apiLevelText.setText(String.valueOf(dm.apiLevel));
            // The API level cell follows the same rule as the version cell: it links only when the
            // diff URL is non-empty.
            if (TextUtils.isEmpty(apiDiffUrl)) {
                holder.apiLevelText.setOnClickListener((v) -> {
                });
                holder.apiLevelText.setTextColor(this.blackColor);
            } else {
                holder.apiLevelText.setOnClickListener(v -> openUrl(apiDiffUrl));
                holder.apiLevelText.setTextColor(this.clickableTextColor);
            }

            String versionCodeUrl = dm.versionCodeUrl;
            holder.versionCodeText.setText(dm.versionCodeName);
            // The version code cell shows versionCodeName and links to versionCodeUrl only when
            // that URL is non-empty.
            if (TextUtils.isEmpty(versionCodeUrl)) {
                holder.versionCodeText.setOnClickListener((v) -> {
                });
                holder.versionCodeText.setTextColor(this.blackColor);
            } else {
                holder.versionCodeText.setOnClickListener(v -> openUrl(versionCodeUrl));
                holder.versionCodeText.setTextColor(this.clickableTextColor);
            }

            String noteUrl = dm.noteUrl;
            // Unlike the other cells, the note is tested only for null, and INVISIBLE keeps its
            // space so the row layout does not shift.
            if (noteUrl == null) {
                holder.noteText.setVisibility(View.INVISIBLE);
            } else {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setOnClickListener(v -> openUrl(noteUrl));
                holder.noteText.setTextColor(this.clickableTextColor);
            }
        } else {
            // Ad rows use the NativeAdView stored in items, not a view created by the holder. That
            // is why it is moved into the holder's container on every bind.
            NativeAdView nativeAdView = (NativeAdView) this.items.get(position);
            // Applies the visibility that loadNativeAd recorded for this position: hidden until an
            // ad has loaded there.
            synchronized (this) {
                // 设置可见性与否
                nativeAdView.setVisibility(
                        this.nativeAdVisibility.get(position) ? View.VISIBLE : View.GONE
                );
            }
            AdmobListBaseAdapter.AdViewHolder holder = (AdmobListBaseAdapter.AdViewHolder) holderParam;
            ViewGroup adContainer = (ViewGroup) holder.adContainer;
            // Clears any ad view left in a recycled container so that only one ad shows per row.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            // The ad view may still be attached to an old container; detach it before adding it again
            if (nativeAdView.getParent() != null) {
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            }
            // Safe to add only after the detach above, since a view already attached to another
            // parent cannot be added again.
            adContainer.addView(nativeAdView);
        }
    }

    // Loads the native ad for the given slot; once loaded, the next slot 12 items further is loaded
    @Override
    public void loadNativeAd(final int position, final int nativeAdLoadedCount) {
        // Ends the load chain once the next slot is past the list, for example 28 + 12 = 40
        // against a size of 37.
        if (position >= this.items.size()) {
            return;
        }
        // Stops when the position holds a version row, which is what happens when ads are
        // disabled.
        if (!(this.items.get(position) instanceof NativeAdView)) {
            return;
        }

        final NativeAdView adView = (NativeAdView) this.items.get(position);
        // Hides the slot and records false before the request, so a bind during loading keeps the
        // row collapsed.
        synchronized (this) {
            // 首先设置其可见性为GONE
            this.nativeAdVisibility.put(position, false);
            adView.setVisibility(View.GONE);
        }

        // Alternates ad units by load count: slot 4 (count 0) uses the even unit, slot 16 (count
        // 1) the odd unit, slot 28 (count 2) the even unit again.
        final boolean isNativeAdUnit1 = nativeAdLoadedCount % 2 == 0; // 偶数次用even广告单元, 奇数次用odd广告单元
        final String adUnitId = context.getString(
                isNativeAdUnit1 ? R.string.admob_ad_unit_version_item_even_native_id : R.string.admob_ad_unit_version_item_odd_native_id
        );
        AdLoader.Builder builder =
                new AdLoader.Builder(this.context, adUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnNativeAdLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Paid events are logged to Firebase Analytics under the ad unit that served them.
                // The next slot is requested right after this, before the activity state is
                // checked.
                nativeAd.setOnPaidEventListener(new AdPaidEventLogger(FirebaseAnalytics.getInstance(getContext(VersionListAdapter.this)), adUnitId));

                // Load the next native ad slot.
                loadNativeAd(position + 12, nativeAdLoadedCount + 1);

                // When the activity is going away, the loaded ad is destroyed instead of being
                // shown, and this slot stays hidden.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }

                // Populate the native ad view with headline, body and icon.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                // The views must be registered on the NativeAdView before setNativeAd so the SDK
                // knows which children show which assets.
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                // A missing body keeps its space with INVISIBLE, while a missing icon below
                // collapses with GONE.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                // Binds the ad to the view only after all assets are filled in.
                adView.setNativeAd(nativeAd);

                // Records true so that later binds of this position show the slot, and shows it
                // now for a row that is already on screen.
                synchronized (this) {
                    // 重新设置其可见性
                    nativeAdVisibility.put(position, true);
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Builds the video options that are passed, together with the native ad options, to the
        // loader's builder.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.a = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);

        // A RemoteException while setting the options is only logged, and the load below still
        // proceeds.
        try {
            builder.b.zzo(new zzbls(4, false, -1, false, 1, new q3(videoOptions), true, 0));
        } catch (RemoteException e) {
            zzcgp.zzk("Failed to specify native ad options", e);
        }

        // A failed load hides the slot and does not request the next slot, so later slots stay
        // hidden.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hide the ad slot when loading fails.
                adView.setVisibility(View.GONE);
            }
        });

        // Starts the asynchronous request. The listeners above run when it finishes.
        builder.build().loadAd(t0.I());
    }

    /* Open in Browser */
    public final void openUrl(final String url) {
        // default chrome custom tabs
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // A newly created Intent has no extras, so this branch always runs and adds the session
        // key with a null binder.
        if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
            final Bundle bundle = new Bundle();
            // The Custom Tabs protocol expects the session extra to be present even when it is
            // null. Without it, a browser treats the intent as a plain VIEW intent.
            bundle.putBinder(
                    CustomTabsIntent.EXTRA_SESSION,
                    null
            );
            intent.putExtras(bundle);
        }
        // Lets the Custom Tab open the link in an instant app when one handles it.
        intent.putExtra(
                CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS,
                true
        );
        // Merging an empty Bundle adds no extras.
        intent.putExtras(new Bundle());
        // Asks for the browser's default share behaviour in the tab.
        intent.putExtra(
                "androidx.browser.customtabs.extra.SHARE_STATE",
                CustomTabsIntent.SHARE_STATE_DEFAULT
        );
        // No start animation bundle is passed, and the URL is launched from the adapter's context.
        new CustomTabsIntent(
                intent,
                null
        ).launchUrl(
                this.context,
                Uri.parse(url)
        );
    }

    /**
     * Gives the anonymous ad listener access to the adapter's context, since this inside that
     * listener refers to the listener.
     */
    public static Context getContext(VersionListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Runs on the ON_DESTROY event of any lifecycle this adapter has been registered with as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d("VersionListAdapter", "onDestroy");
        // We need to destroy all the native ads
        for (final Object object : this.items) {
            // Only ad slots are touched. Version rows are skipped.
            if (object instanceof NativeAdView) {
                ((NativeAdView) object).a();
            }
        }
    }

    /**
     * Looks up the four cells once per inflated row, so onBindViewHolder can set them on every
     * bind without searching again.
     */
    public static class VersionViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field shadows RecyclerView.ViewHolder.itemView and holds the same view.
         */
        public View itemView;
        public TextView versionText;
        public TextView apiLevelText;
        public TextView versionCodeText;
        public TextView noteText;

        /**
         * Expects the version_list_item layout, which is where the four ids are looked up.
         */
        public VersionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.versionText = itemView.findViewById(R.id.txtVersion);
            this.apiLevelText = itemView.findViewById(R.id.txtApiLevel);
            this.versionCodeText = itemView.findViewById(R.id.txtVersionCode);
            this.noteText = itemView.findViewById(R.id.txtNote);
        }
    }
}
