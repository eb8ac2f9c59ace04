/*
 * Drives MainActivity through launches and returns to the foreground under Robolectric, with the
 * random draw fixed, and checks when the app-open ad is loaded, shown, replaced, expired or
 * refused.
 */
package com.arumcomm.playservicesinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.settings.ads.AdsPolicy;
import com.common.ad.AppOpenManager;
import com.common.core.util.RandomUtils;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Random;

public class AppOpenManagerTest extends AppTest {

    /**
     * 4 × 3,600,000 ms = 14,400,000 ms.
     */
    private static final long FOUR_HOURS = 4 * 3600000L;

    private ActivityController<MainActivity> controller;

    /** Makes RandomUtils give the same number every time. */
    private static void draw(int number) {
        // The override ignores its bound, so nextInRange(min, max) returns min + number; draw(0)
        // gives min.
        RandomUtils.getInstance().random = new Random() {
            @Override
            public int nextInt(int bound) {
                return number;
            }
        };
    }

    private AppOpenManager open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the work posted during launch, such as the first ad load, before the test
        // reads the manager.
        idle();
        return app.appOpenManager;
    }

    private void leaveAndComeBack() {
        controller.pause().stop();
        // The one-second idle lets the process lifecycle's delayed stop fire, so coming back
        // counts as a new move to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        idle();
    }

    private boolean adShown() {
        // An analytics log naming the app-open ad unit id is taken as proof that the ad was shown.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(
                log -> log.msg.contains(app.getString(R.string.admob_ad_unit_app_open_id)));
    }

    @Test
    public void laterForegroundShowsTheLoadedAdThenLoadsTheNext() {
        draw(0);
        AppOpenManager manager = open();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        assertFalse(adShown());

        leaveAndComeBack();
        assertTrue(adShown());
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void foregroundOutsideTheRandomShareDoesNothing() {
        // With 71 drawn, the assertion expects no ad to be loaded at launch.
        draw(71);
        assertNull(open().appOpenAd);
    }

    @Test
    public void adExpiresAtFourHours() {
        draw(0);
        AppOpenManager manager = open();
        // One minute short of four hours, the ad must still count as available.
        manager.loadTime = System.currentTimeMillis() - FOUR_HOURS + 60000;
        assertTrue(manager.isAdAvailable());
        // At exactly four hours, the next foreground must not show the ad and must load a
        // replacement.
        manager.loadTime = System.currentTimeMillis() - FOUR_HOURS;
        AppOpenAd expired = manager.appOpenAd;

        leaveAndComeBack();
        assertFalse(adShown());
        assertNotSame(expired, manager.appOpenAd);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void noAdOverAnotherOrWithAdsOff() {
        draw(0);
        AppOpenManager manager = open();
        AppOpenAd loaded = manager.appOpenAd;

        AppOpenManager.isShowingAd = true;
        leaveAndComeBack();
        assertFalse(adShown());

        AppOpenManager.isShowingAd = false;
        AdsPolicy.adsAllowed = false;
        leaveAndComeBack();
        assertFalse(adShown());
        // With ads off, the loaded ad is kept, neither used nor replaced.
        assertSame(loaded, manager.appOpenAd);
        // The launch and the two returns make three foreground events, and the assertion expects a
        // refusal log for each.
        assertEquals(3, ShadowLog.getLogsForTag("AppOpenManager").stream()
                .filter(log -> log.msg.equals("Can not show ad.")).count());
    }
}
