/*
 * Backs the chooser dialog's list: a title row followed by action rows that launch a package, open
 * its store page, share a store link, open an in-app info screen or open the system settings page
 * for it. Clicking a row dismisses the dialog and runs the action. When AdsPolicy allows ads, the
 * action goes through showAdThen and runs after an interstitial is dismissed or fails to show, or
 * at once if none is loaded. The interstitial loads when the process lifecycle reaches ON_CREATE
 * and again after each use, and it is shown in currentActivity, which the activity callbacks keep
 * up to date.
 */
package com.common.apps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import adutil.AdRequests;

import com.app.settings.ads.AdsPolicy;
import com.arumcomm.playservicesinfo.R;
import com.arumcomm.systeminfo.system.apps.AppInfoActivity;
import com.common.core.ads.OnAdFinishedListener;
import com.common.core.ads.OnPaidEvent;
import com.common.core.util.StoreUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * getItemViewType returns 0 only for ChooserTitleItem entries, which here means position 0,
     * and 1 for every action row.
     */
    public final List<ChooserItem> items = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;
    public final PackageManager packageManager;
    public PackageInfoChooserDialog dialog;

    /** Current activity. */
    public Activity currentActivity;

    /**
     * Single use: null until a load succeeds, and set back to null when a load fails or when the
     * ad is dismissed or fails to show.
     */
    public InterstitialAd interstitialAd;

    /** Package that this dialog is dealing with. */
    public String packageName;

    public PackageInfoChooserAdapter(Context context, PackageInfoChooserDialog dialog) {
        this.context = context;
        this.dialog = dialog;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();

        // Inserting at index 0 of an empty list is the same as appending; the title row starts
        // with no icon and empty text.
        items.add(0, new ChooserTitleItem(null, ""));

        items.add(new ChooserActionItem(
                ChooserActionItem.Action.Launch,
                R.drawable.ic_play_box_outline_black_24dp,
                context.getString(R.string.pkg_info_chooser_launch)));

        // Play Store and Share are added only when StoreUtils.isStorePlatform(1) is true. The list
        // then has 6 rows, otherwise 4: the title, Launch, App info and Settings.
        if (StoreUtils.isStorePlatform(1)) {
            items.add(new ChooserActionItem(
                    ChooserActionItem.Action.OpenGooglePlay,
                    R.drawable.ic_briefcase_download_outline_black_24dp,
                    context.getString(R.string.pkg_info_chooser_play_store)));

            items.add(new ChooserActionItem(
                    ChooserActionItem.Action.Share,
                    R.drawable.ic_share_variant_black_24dp,
                    context.getString(R.string.pkg_info_chooser_share)));
        }

        items.add(new ChooserActionItem(
                ChooserActionItem.Action.AppInfo,
                R.drawable.ic_information_outline_black_24dp,
                context.getString(R.string.pkg_info_chooser_app_info)));

        items.add(new ChooserActionItem(
                ChooserActionItem.Action.ShowInSettings,
                R.drawable.ic_cog_black_24dp,
                context.getString(R.string.pkg_info_chooser_settings)));

        // Registered so onCreate() can load the first interstitial when the process lifecycle is
        // created; removed when the activity is destroyed.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType: 0 inflates the title layout, and any other value
        // inflates the action row layout. Both are wrapped in ItemViewHolder, which looks up the
        // same icon and title ids in either layout.
        switch (viewType) {
            case 0: {
                view = inflater.inflate(R.layout.package_info_chooser_title_item, parent, false);
                break;
            }
            default: {
                view = inflater.inflate(R.layout.package_info_chooser_item, parent, false);
            }
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean isActionItem = !(items.get(position) instanceof ChooserTitleItem);
        ChooserItem item = items.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.titleView.setText(item.title);
        if (isActionItem) {
            ChooserActionItem actionItem = (ChooserActionItem) item;
            viewHolder.iconView.setImageResource(actionItem.iconResId);
            // The dialog is dismissed first, then the branch matching the row's action runs; a row
            // whose action matches none of these branches only closes the dialog.
            viewHolder.itemView.setOnClickListener(v -> {
                dialog.dismiss();
                if (actionItem.action == ChooserActionItem.Action.Launch) {
                    launchApp();
                } else if (actionItem.action == ChooserActionItem.Action.OpenGooglePlay) {
                    openGooglePlay();
                } else if (actionItem.action == ChooserActionItem.Action.Share) {
                    sharePackage();
                } else if (actionItem.action == ChooserActionItem.Action.AppInfo) {
                    openAppInfo();
                } else if (actionItem.action == ChooserActionItem.Action.ShowInSettings) {
                    openSettings();
                }
            });
        } else {
            ChooserTitleItem titleItem = (ChooserTitleItem) item;
            // Title rows get their drawable set directly and no click listener.
            viewHolder.iconView.setImageDrawable(titleItem.icon);
        }
    }

    /**
     * Returns at once and fills interstitialAd only when the load callback fires. A failure logs
     * the message and clears the field.
     */
    public final void loadInterstitialAd() {
        InterstitialAd.load(
                context,
                context.getString(R.string.admob_ad_unit_apps_unified_full_id),
                AdRequests.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("PackageChooserAdapter", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The paid-event listener reports with the same ad unit id string used for
                        // the load.
                        interstitialAd.setOnPaidEventListener(new OnPaidEvent(
                                FirebaseAnalytics.getInstance(context),
                                context.getString(R.string.admob_ad_unit_apps_unified_full_id)));

                        // The callback parameter shadows the field, so the outer instance is named
                        // to store the ad.
                        PackageInfoChooserAdapter.this.interstitialAd = interstitialAd;
                        Log.i("PackageChooserAdapter", "onAdLoaded");
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        return !(items.get(position) instanceof ChooserTitleItem) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void launchPackage(final String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry; that case shows a short toast instead.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(
                    context,
                    context.getString(R.string.toast_package_not_found),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Same pattern as the other actions: without ads the package launches at once, otherwise it
     * launches after showAdThen finishes.
     */
    public final void launchApp() {
        if (!AdsPolicy.shouldShowAds()) {
            launchPackage(packageName);
        } else {
            showAdThen(new OnAdFinishedListener() {
                @Override
                public void onFinished() {
                    launchPackage(packageName);
                }
            });
        }
    }

    public final void sharePackage() {
        if (!AdsPolicy.shouldShowAds()) {
            shareLink(packageName);
        } else {
            showAdThen(new OnAdFinishedListener() {
                @Override
                public void onFinished() {
                    shareLink(packageName);
                }
            });
        }
    }

    /**
     * The shared text is the subject string, a blank line, and the store details link with
     * packageName as its id query value. createChooser lets the user pick the target app.
     */
    public final void shareLink(String packageName) {
        String subject = context.getString(R.string.apps_install_app);
        String link = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, subject + "\n\n" + link);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.common_share)));
    }

    public final void openAppInfo() {
        if (!AdsPolicy.shouldShowAds()) {
            Intent intent = new Intent(context, AppInfoActivity.class);
            intent.putExtra("pkg_name", packageName);
            context.startActivity(intent);
        } else {
            showAdThen(new OnAdFinishedListener() {
                @Override
                public void onFinished() {
                    Intent intent = new Intent(context, AppInfoActivity.class);
                    intent.putExtra("pkg_name", packageName);
                    context.startActivity(intent);
                }
            });
        }
    }

    public final void openSettings() {
        if (!AdsPolicy.shouldShowAds()) {
            openAppDetailsSettings(packageName);
        } else {
            showAdThen(new OnAdFinishedListener() {
                @Override
                public void onFinished() {
                    openAppDetailsSettings(packageName);
                }
            });
        }
    }

    /**
     * Any exception from building or starting the intent, such as no activity handling it, ends in
     * a long toast instead of escaping the click handler.
     */
    public final void openAppDetailsSettings(String packageName) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.toast_cannot_show_app_details), Toast.LENGTH_LONG).show();
        }
    }

    public final void openGooglePlay() {
        if (!AdsPolicy.shouldShowAds()) {
            StoreUtils.openStorePage(context, packageName);
        } else {
            showAdThen(new OnAdFinishedListener() {
                @Override
                public void onFinished() {
                    StoreUtils.openStorePage(context, packageName);
                }
            });
        }
    }

    /**
     * Runs listener on dismissal, on a failure to show, or at once when no ad is loaded. Each path
     * then starts a new load if AdsPolicy still allows ads.
     */
    public void showAdThen(OnAdFinishedListener listener) {
        if (interstitialAd != null) {
            // The callback is attached before show so it catches every event of this display.
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitialAd = null;
                            Log.d("PackageChooserAdapter", "The ad was dismissed.");
                            // The reference is cleared before the listener runs. An action that
                            // calls showAdThen again from the listener therefore finds no ad and
                            // proceeds directly.
                            listener.onFinished();

                            // The reload starts only after the listener has run, so an action that
                            // follows soon after may find no ad yet and run without one.
                            if (AdsPolicy.shouldShowAds()) {
                                loadInterstitialAd();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            interstitialAd = null;
                            Log.d("PackageChooserAdapter", "The ad failed to show.");
                            listener.onFinished();
                            if (AdsPolicy.shouldShowAds()) {
                                loadInterstitialAd();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("PackageChooserAdapter", "The ad was shown.");
                        }
                    }
            );

            // Shown in currentActivity, the activity last reported as started or resumed.
            interstitialAd.show(currentActivity);
        } else {
            // Without a loaded ad the action is not delayed; the load started here serves a later
            // action.
            listener.onFinished();
            if (AdsPolicy.shouldShowAds()) {
                loadInterstitialAd();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
        // The adapter goes with the activity that owns its dialog, so both registries let go of it.
        if (activity == context) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * addObserver replays lifecycle events up to the current state. A newly registered adapter
     * therefore gets ON_CREATE at once, even when the process started long before, and loads its
     * first interstitial.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (AdsPolicy.shouldShowAds()) {
            loadInterstitialAd();
        }
    }

    /**
     * Used for both row layouts; iconView and titleView are looked up by id in whichever layout
     * was inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iconView;
        public TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.package_info_chooser_item_icon_img);
            titleView = itemView.findViewById(R.id.package_info_chooser_item_title_txt);
        }
    }
}
