/*
 * Tests the launcher's package list and the chooser dialog that opens for a package, under
 * Robolectric: each test starts MainActivity with a "Notes" package added, taps rows by their
 * text, and checks the rows shown, the intents started and the toasts. The helpers all read the
 * activity field, so startMain, or a direct assignment as in closedLauncherLetsGoOfItsChooser,
 * must come first. Tests that check started intents turn AdsPolicy.adsAllowed off before starting.
 * The last two tests check how a chooser action meets the interstitial ad held by the chooser's
 * adapter.
 */
package com.arumcomm.playservicesinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.settings.ads.AdsPolicy;
import com.arumcomm.systeminfo.system.apps.AppInfoActivity;
import com.common.apps.PackageInfoChooserAdapter;
import com.common.apps.PackageInfoChooserDialog;
import com.common.apps.PackageListAdapter;
import com.common.core.util.StoreUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackageListTest extends AppTest {

    private static final String OWN = "com.arumcomm.playservicesinfo";
    private static final String NOTES = "com.example.notes";

    /**
     * Set by startMain; packageList, tapPackage, choose and nextStarted all read it.
     */
    private MainActivity activity;

    private MainActivity startMain() {
        // Installed before the activity is built, so the package is already there when
        // MainActivity fills its list.
        installPackage(NOTES, "Notes");
        // Robolectric's setup() takes the activity through create, start and resume, so the list
        // is laid out before any lookup.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private RecyclerView packageList() {
        return activity.findViewById(R.id.package_list);
    }

    /**
     * Looks the dialog up by its fragment tag after the click, so it returns null if no chooser
     * was added.
     */
    private PackageInfoChooserDialog tapPackage(String label) {
        rowWithText(packageList(), label).performClick();
        idle();
        return (PackageInfoChooserDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("PackageInfoChooserDialog");
    }

    private RecyclerView chooserRows(PackageInfoChooserDialog dialog) {
        return dialog.requireView().findViewById(R.id.package_info_chooser_list);
    }

    /**
     * Returns the dialog so a caller can check afterwards whether the action dismissed it.
     */
    private PackageInfoChooserDialog choose(String label, String action) {
        PackageInfoChooserDialog dialog = tapPackage(label);
        rowWithText(chooserRows(dialog), action).performClick();
        idle();
        return dialog;
    }

    /**
     * Reads only the attached child views, so only rows that were laid out are counted, in their
     * on-screen order.
     */
    private List<String> rowTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.package_info_chooser_item_title_txt);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Robolectric removes the intent from its queue as it returns it, so each call gives the next
     * one, or null when none are left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherListsInstalledPackagesByLabel() {
        startMain();
        assertNotNull(app.appOpenManager);
        // "Installed apps" is the label of this app's own package: launching it starts
        // MainActivity in launchStartsThePackageOrToasts.
        TextView ownLabel = findText(packageList(), "Installed apps");
        // Searches inside the Notes row, so the row must show the package name as well as the
        // label.
        TextView notesName = findText(rowWithText(packageList(), "Notes"), NOTES);
        assertNotNull(ownLabel);
        assertNotNull(notesName);
        assertNotNull(((ImageView) rowWithText(packageList(), "Notes")
                .findViewById(R.id.package_icon)).getDrawable());
        // The own package ("Installed apps") comes before "Notes", which matches ordering by
        // label.
        assertTrue(packageList().indexOfChild(rowWithText(packageList(), "Installed apps"))
                < packageList().indexOfChild(rowWithText(packageList(), "Notes")));
    }

    @Test
    public void tappingAPackageOpensItsChooserOnce() {
        startMain();
        PackageInfoChooserDialog dialog = tapPackage("Notes");
        // A second tap on the same row must not add another chooser, so the fragment count stays
        // 1.
        tapPackage("Notes");
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(dialog.requireDialog().isShowing());
        // The first row is the package itself, with its label and icon, and the five actions
        // follow it.
        assertEquals(Arrays.asList("Notes", "Launch", "Play Store", "Share", "App info", "Settings"),
                rowTitles(chooserRows(dialog)));
        assertNotNull(((ImageView) chooserRows(dialog).getChildAt(0)
                .findViewById(R.id.package_info_chooser_item_icon_img)).getDrawable());
    }

    @Test
    public void otherStorePlatformHasNoStoreRows() {
        // With StoreUtils.platform set to 2, the Play Store and Share rows are left out.
        StoreUtils.platform = 2;
        startMain();
        assertEquals(Arrays.asList("Notes", "Launch", "App info", "Settings"),
                rowTitles(chooserRows(tapPackage("Notes"))));
    }

    @Test
    public void launchStartsThePackageOrToasts() {
        AdsPolicy.adsAllowed = false;
        startMain();
        PackageInfoChooserDialog dialog = choose("Installed apps", "Launch");
        // A chosen action dismisses the chooser.
        assertFalse(dialog.isAdded());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        choose("Notes", "Launch");
        // For Notes no activity is started; the chooser shows the "Package not found" toast
        // instead.
        assertNull(nextStarted());
        assertEquals("Package not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playStoreOpensTheStorePageOrTheWebPage() {
        AdsPolicy.adsAllowed = false;
        startMain();
        // The first attempt starts the market: URI directly; Robolectric does not check whether
        // anything resolves it until checkActivities is on.
        choose("Notes", "Play Store");
        assertEquals(Uri.parse("market://details?id=" + NOTES), nextStarted().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + NOTES);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web URL only. With checkActivities(true), Robolectric throws
        // ActivityNotFoundException for intents that nothing resolves, so the market: intent fails
        // and the chooser falls back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        choose("Notes", "Play Store");
        assertEquals(web, nextStarted().getData());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        AdsPolicy.adsAllowed = false;
        startMain();
        choose("Notes", "Share");
        Intent chooser = nextStarted();
        // Share wraps the send intent in a system chooser titled "Share"; the text is a prefix, a
        // blank line, then the store's web URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Install this app\n\nhttps://play.google.com/store/apps/details?id=" + NOTES,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsOpensAppDetailsOrToasts() {
        AdsPolicy.adsAllowed = false;
        startMain();
        choose("Notes", "Settings");
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + NOTES), details.getData());

        // With checks on and nothing resolving the details-settings action, starting it fails and
        // the chooser shows a toast.
        shadowOf(app).checkActivities(true);
        choose("Notes", "Settings");
        assertEquals("Cannot show the app details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appInfoOpensTheAppInfoScreen() {
        AdsPolicy.adsAllowed = false;
        startMain();
        choose("Notes", "App info");
        Intent intent = nextStarted();
        // The package travels in the "pkg_name" extra. Robolectric does not launch started
        // intents, so the test builds AppInfoActivity from this intent itself.
        assertEquals(NOTES, intent.getStringExtra("pkg_name"));
        Activity info = Robolectric.buildActivity(
                AppInfoActivity.class, intent).setup().get();
        assertEquals("Notes", ((TextView) info.findViewById(R.id.app_info_label)).getText().toString());
        assertNotNull(findText(info.getWindow().getDecorView(), NOTES));
        assertNotNull(findText(info.getWindow().getDecorView(), "Version name: 2.1"));
        assertNotNull(findText(info.getWindow().getDecorView(), "Version code: 21"));
        assertNotNull(((ImageView) info.findViewById(R.id.app_info_icon)).getDrawable());

        // The same intent is reused with a package that is not installed: the screen finishes
        // itself during setup and toasts.
        intent.putExtra("pkg_name", "com.example.gone");
        Activity unknown = Robolectric.buildActivity(
                AppInfoActivity.class, intent).setup().get();
        assertTrue(unknown.isFinishing());
        assertEquals("Package not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedLauncherLetsGoOfItsChooser() {
        installPackage(NOTES, "Notes");
        // The controller is kept here, unlike in startMain, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launcher.get();
        // Reaches the chooser adapter through the list adapter's chooserDialog field; the adapter
        // exists before any tap.
        PackageInfoChooserAdapter chooser = ((PackageListAdapter) packageList().getAdapter()).chooserDialog.adapter;
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Destroying the launcher must remove exactly one observer from the process lifecycle.
        int observers = process.getObserverCount();
        launcher.pause().stop().destroy();
        assertEquals(observers - 1, process.getObserverCount());
        // Even after a new launcher starts, the old adapter's currentActivity must stay null
        // rather than point at the destroyed activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(chooser.currentActivity);
    }

    @Test
    public void actionWaitsForTheLoadedInterstitial() {
        startMain();
        PackageInfoChooserAdapter chooser = ((PackageListAdapter) packageList().getAdapter()).chooserDialog.adapter;
        // With ads allowed, the adapter has already loaded an interstitial by the time the
        // activity is set up.
        InterstitialAd first = chooser.interstitialAd;
        assertNotNull(first);

        choose("Installed apps", "Launch");
        assertNotNull(nextStarted());
        // The first FirebaseAnalytics log is the paid-impression event, and it names the
        // interstitial's ad unit.
        String paid = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(paid.startsWith("paid_ad_impression"));
        assertTrue(paid.contains(app.getString(R.string.admob_ad_unit_apps_unified_full_id)));
        assertNotNull(chooser.interstitialAd);
        // After the ad is shown, a new ad replaces the used one.
        assertNotSame(first, chooser.interstitialAd);
    }

    @Test
    public void actionRunsAtOnceWithoutAShowableAd() {
        startMain();
        PackageInfoChooserAdapter chooser = ((PackageListAdapter) packageList().getAdapter()).chooserDialog.adapter;
        // No activity to show over: the ad fails to show, the action runs and the next ad loads.
        InterstitialAd first = chooser.interstitialAd;
        tapPackage("Notes");
        chooser.currentActivity = null;
        rowWithText(chooserRows(chooser.dialog), "Share").performClick();
        idle();
        assertNotNull(nextStarted());
        assertNotSame(first, chooser.interstitialAd);
        // No ad loaded: the action runs at once and the next ad loads.
        chooser.interstitialAd = null;
        choose("Notes", "Share");
        assertNotNull(nextStarted());
        assertNotNull(chooser.interstitialAd);
        // Ads off: nothing shows and nothing loads.
        AdsPolicy.adsAllowed = false;
        // With ads off, a missing ad stays missing and no paid-impression event is logged.
        chooser.interstitialAd = null;
        choose("Notes", "Share");
        assertNotNull(nextStarted());
        assertNull(chooser.interstitialAd);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }
}
