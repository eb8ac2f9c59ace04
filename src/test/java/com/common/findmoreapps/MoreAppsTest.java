/*
 * Tests the "more apps" screens: the tabbed screen with General, Dev and Game tabs, the three
 * single-list screens, and how MoreAppAdapter mixes native ad slots into an app list. Each screen
 * is built from an intent whose "platform" extra selects the catalog; withAds adds a banner unit
 * and a list of native units. The helpers reach each tab's fragment by the tag ViewPager's
 * FragmentPagerAdapter gives it and read adapter.items, in which an AppItem is an app and anything
 * else is an ad view. The controller field keeps the last tabbed screen built, so
 * leavingAScreenDestroysItsNativeAds can drive its lifecycle.
 */
package com.common.findmoreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arumcomm.playservicesinfo.AppTest;
import com.arumcomm.playservicesinfo.R;
import com.common.findmoreapps.apps.DevAppAdapter;
import com.common.findmoreapps.apps.GeneralAppAdapter;
import com.common.findmoreapps.apps.MoreAppAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moreapps.AppItem;
import moreapps.AppType;

public class MoreAppsTest extends AppTest {

    /**
     * Six native units, two per tab by tab position: tab 0 uses n0/n1, tab 1 uses n2/n3, tab 2
     * uses n4/n5.
     */
    private static final List<String> SIX_IDS = Arrays.asList("n0", "n1", "n2", "n3", "n4", "n5");

    private ActivityController<? extends Activity> controller;

    private Intent intent(Class<? extends Activity> screen) {
        // Every screen here gets platform 1; screensWithoutPlatformFail shows that setup fails
        // without this extra.
        return new Intent(app, screen).putExtra("platform", 1);
    }

    private static Intent withAds(Intent intent, String bannerId, List<String> nativeIds) {
        return intent.putExtra("ad_enabled", true).putExtra("ad_unit_id", bannerId)
                .putStringArrayListExtra("native_ad_unit_id_list", new ArrayList<>(nativeIds));
    }

    private TabbedMoreAppActivity tabbed(Intent intent) {
        // Kept in the field so a test can later pause, stop and destroy the last screen built.
        controller = Robolectric.buildActivity(TabbedMoreAppActivity.class, intent).setup();
        idle();
        return (TabbedMoreAppActivity) controller.get();
    }

    private static MoreAppFragment fragment(TabbedMoreAppActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". A page
        // outside the pager's offscreen limit (one by default) has not been created yet, so tests
        // select tab 2 before reading it.
        return (MoreAppFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static MoreAppAdapter tab(TabbedMoreAppActivity activity, int position) {
        return (MoreAppAdapter) fragment(activity, position).recyclerView.getAdapter();
    }

    private static List<String> titles(MoreAppAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (Object item : adapter.items) {
            // Any item that is not an AppItem is a native ad view and is recorded as "ad".
            titles.add(item instanceof AppItem ? ((AppItem) item).title : "ad");
        }
        return titles;
    }

    private static String headline(Object slot) {
        // The tests expect the headline to equal the unit id the slot was loaded from.
        return ((TextView) ((View) slot).findViewById(R.id.ad_headline)).getText().toString();
    }

    /** A list of the given number of apps, read as a screen's list reads its catalog. */
    private MoreAppAdapter listOf(int apps, String evenId, String oddId) {
        // An anonymous adapter whose getApps ignores the platform and returns a synthetic list;
        // ads are enabled, with the even and odd unit ids.
        return new MoreAppAdapter(app, 1, true, evenId, oddId) {
            @Override
            public ArrayList getApps(int platform) {
                ArrayList<AppItem> list = new ArrayList<>();
                for (int i = 0; i < apps; i++) {
                    // Titles are zero-padded, for example "App 00" to "App 49" for 50 apps.
                    list.add(new AppItem(String.format("App %02d", i), 0, "a" + i, AppType.GameApp));
                }
                return list;
            }
        };
    }

    @Test
    public void tabbedScreenListsEachTypeByTitleAndGoesUp() {
        TabbedMoreAppActivity activity = tabbed(intent(TabbedMoreAppActivity.class));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("General", tabs.getTabAt(0).getText().toString());
        assertEquals("Dev", tabs.getTabAt(1).getText().toString());
        assertEquals("Game", tabs.getTabAt(2).getText().toString());
        assertEquals(Arrays.asList("Flashlight", "Simple Notes", "Unit Converter"), titles(tab(activity, 0)));
        assertEquals(Arrays.asList("Color Picker", "JSON Viewer", "Regex Tester"), titles(tab(activity, 1)));
        // Tab 2 is two pages away from tab 0, so its fragment exists only after it is selected.
        activity.viewPager.setCurrentItem(2);
        idle();
        assertEquals(Arrays.asList("Chess Puzzles", "Sudoku", "Word Search"), titles(tab(activity, 2)));

        View row = fragment(activity, 2).recyclerView.getChildAt(0);
        assertEquals("Chess Puzzles", ((TextView) row.findViewById(R.id.more_app_title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.more_app_icon)).getDrawable());

        // The home (up) menu item finishes the screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensWithoutPlatformFail() {
        assertThrows(IllegalArgumentException.class, () ->
                Robolectric.buildActivity(TabbedMoreAppActivity.class, new Intent()).setup());
        assertThrows(IllegalArgumentException.class, () ->
                Robolectric.buildActivity(GeneralAppActivity.class, new Intent()).setup());
    }

    @Test
    public void catalogKeepsThePlatformsAppsOfTheListsType() {
        // Platform 2's catalog has one general app and no dev apps, so each adapter keeps only its
        // own type.
        assertEquals(Arrays.asList("Tip Calculator"), titles(new GeneralAppAdapter(app, 2, false, null, null)));
        assertTrue(new DevAppAdapter(app, 2, false, null, null).items.isEmpty());
    }

    @Test
    public void bannerLoadsOnlyForANonEmptyUnit() {
        ViewGroup banner = tabbed(withAds(intent(TabbedMoreAppActivity.class), "banner-1", SIX_IDS))
                .findViewById(R.id.banner_container);
        // A non-empty unit adds an AdView with that unit to the banner container.
        assertEquals("banner-1", ((AdView) banner.getChildAt(0)).getAdUnitId());
        assertNotNull(findText(banner, "Test ad"));

        banner = tabbed(withAds(intent(TabbedMoreAppActivity.class), "", SIX_IDS))
                .findViewById(R.id.banner_container);
        // An empty unit id adds nothing to the container.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void eachTabShowsNativeAdsOfItsOwnPairOfUnits() {
        TabbedMoreAppActivity activity = tabbed(withAds(intent(TabbedMoreAppActivity.class), "b", SIX_IDS));
        // With ads, an ad slot comes before the three apps.
        assertEquals(Arrays.asList("ad", "Flashlight", "Simple Notes", "Unit Converter"), titles(tab(activity, 0)));
        assertEquals("n0", headline(tab(activity, 0).items.get(0)));
        assertEquals("n2", headline(tab(activity, 1).items.get(0)));
        // Tab 1's odd unit is n3, the second of its pair.
        assertEquals("n3", fragment(activity, 1).oddNativeAdUnitId);
        activity.viewPager.setCurrentItem(2);
        idle();
        assertEquals("n4", headline(tab(activity, 2).items.get(0)));
        assertEquals(View.VISIBLE, ((View) tab(activity, 2).items.get(0)).getVisibility());
    }

    @Test
    public void otherCountsOfNativeIdsOrAdsOffShowNoNativeAd() {
        // Five ids instead of six: nativeAdUnitIds stays null, and the slot at position 0 exists
        // but is GONE and marked not visible.
        TabbedMoreAppActivity activity = tabbed(withAds(intent(TabbedMoreAppActivity.class), "b", SIX_IDS.subList(0, 5)));
        assertNull(activity.nativeAdUnitIds);
        assertEquals(View.GONE, ((View) tab(activity, 0).items.get(0)).getVisibility());
        assertFalse(tab(activity, 0).adVisibility.get(0));

        // Without the ad extras no slot is added at all.
        activity = tabbed(intent(TabbedMoreAppActivity.class));
        assertEquals(Arrays.asList("Flashlight", "Simple Notes", "Unit Converter"), titles(tab(activity, 0)));
    }

    @Test
    public void adSlotsEveryTwelveItemsAtMostFourAlternatingUnits() {
        // With 50 apps, slots go at 0, 12, 24 and 36, each followed by 11 apps; the last slot is
        // followed by 17. That gives 50 + 4 = 54 items, and no slot at 48 because of the cap of
        // four.
        MoreAppAdapter adapter = listOf(50, "even", "odd");
        idle();
        assertEquals(54, adapter.getItemCount());
        List<String> headlines = new ArrayList<>();
        for (int position : new int[] {0, 12, 24, 36}) {
            assertTrue(adapter.items.get(position) instanceof NativeAdView);
            assertTrue(adapter.adVisibility.get(position));
            headlines.add(headline(adapter.items.get(position)));
        }
        assertEquals(Arrays.asList("even", "odd", "even", "odd"), headlines);
        assertEquals(4, adapter.items.stream().filter(item -> item instanceof NativeAdView).count());
        // An empty list gets no ad slot.
        assertEquals(0, listOf(0, "even", "odd").getItemCount());
    }

    @Test
    public void tappingAnAppOpensItsStorePage() {
        TabbedMoreAppActivity activity = tabbed(intent(TabbedMoreAppActivity.class));
        // Clicking an app opens the market page for its package; "Simple Notes" maps to
        // com.example.notes.
        rowWithText(fragment(activity, 0).recyclerView, "Simple Notes").performClick();
        assertEquals(Uri.parse("market://details?id=com.example.notes"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void singleListScreensShowTheirType() {
        assertEquals("Flashlight", firstTitle(GeneralAppActivity.class, AppType.GeneralApp));
        assertEquals("Color Picker", firstTitle(DevAppActivity.class, AppType.DevApp));
        assertEquals("Chess Puzzles", firstTitle(GameAppActivity.class, AppType.GameApp));
    }

    /**
     * Builds a single-list screen with the given "appType" extra and expects three rows laid out.
     */
    private String firstTitle(Class<? extends Activity> screen, AppType appType) {
        Activity activity = Robolectric.buildActivity(screen,
                intent(screen).putExtra("appType", appType)).setup().get();
        idle();
        ViewGroup list = activity.findViewById(R.id.recyclerview);
        assertEquals(3, list.getChildCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.more_app_title)).getText().toString();
    }

    @Test
    public void leavingAScreenDestroysItsNativeAds() {
        TabbedMoreAppActivity activity = tabbed(withAds(intent(TabbedMoreAppActivity.class), "b", SIX_IDS));
        NativeAdView slot = (NativeAdView) tab(activity, 0).items.get(0);
        assertNotNull(slot.getNativeAd());
        // Destroying the screen clears the native ad from the slot view.
        controller.pause().stop().destroy();
        assertNull(slot.getNativeAd());
    }
}
