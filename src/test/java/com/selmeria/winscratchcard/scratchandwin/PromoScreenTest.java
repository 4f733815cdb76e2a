/*
 * Robolectric tests of first_Activity, the promo screen that the launcher opens. launch follows
 * the real path from the launcher intent through the feed request, while promoWithFeed skips it by
 * putting the stub feed into adsJson and building the screen directly. The tests check which feed
 * entries fill the cards and which cards are hidden, and the error view when the feed server is
 * down. They also cover the store and privacy links on cards, banners and ad-choice icons, the
 * overflow menu's Share, More Apps and Rate Us items, the permission request before sharing, and
 * the full-width swipe that opens home.
 */
package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.await;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.clickMenuItem;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.drag;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.launch;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {

    @Before
    public void setUp() throws Exception {
        // Reset because the launcher writes adsJson only on success, so a failed launch must not
        // inherit a feed left by an earlier test.
        Splash_Activity.adsJson = null;
        AppTestSupport.startFeedServer();
    }

    @Test
    public void launchShowsTheFeedsAppsAndHidesTheCardsBeyondThem() throws Exception {
        Activity promo = launch();

        assertEquals(first_Activity.class, promo.getClass());
        assertEquals("Spin Rewards", ((TextView) promo.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Flip cards and match pairs", ((TextView) promo.findViewById(R.id.app_desc1)).getText().toString());
        assertEquals("Coin Runner", ((TextView) promo.findViewById(R.id.app_name2)).getText().toString());
        assertEquals(View.VISIBLE, promo.findViewById(R.id.ad_3).getVisibility());
        // The feed fills three cards, so ad_4 and ad_5 are hidden rather than left empty.
        assertEquals(View.GONE, promo.findViewById(R.id.ad_4).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.ad_5).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.wrong).getVisibility());
        assertEquals(5, first_Activity.moreApps.size());
    }

    @Test
    public void aFailedFeedStillOpensThePromoScreenWhichShowsTheError() throws Exception {
        // With the server stopped the request fails, yet the launcher still opens the promo screen
        // and adsJson stays null, so the screen has to show the wrong view and hide the loader.
        AppTestSupport.stopFeedServer();
        Activity promo = launch();

        assertNull(Splash_Activity.adsJson);
        await(() -> promo.findViewById(R.id.wrong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, promo.findViewById(R.id.loader).getVisibility());
    }

    /** The promo screen as it opens with the feed that the launcher loaded. */
    static Activity promoWithFeed() throws Exception {
        Splash_Activity.adsJson = AppTestSupport.feed();
        // Built directly, so the launcher's request and its startActivity are skipped.
        return Robolectric.buildActivity(first_Activity.class).setup().visible().get();
    }

    @Test
    public void cardsAndBannersOpenTheirAppsStorePageAndTheIconsThePrivacyPolicy() throws Exception {
        Activity promo = promoWithFeed();

        promo.findViewById(R.id.ad_2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.luckycards", nextStarted().getDataString());

        RecyclerView banners = promo.findViewById(R.id.viewpager2);
        shadowOf(Looper.getMainLooper()).idle();
        // Three banners appear in viewpager2, and the first leads to the coinrunner store page.
        assertEquals(3, banners.getAdapter().getItemCount());
        banners.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.coinrunner", nextStarted().getDataString());

        promo.findViewById(R.id.ad_coich_container3).performClick();
        assertEquals(promo.getString(R.string.adcoich_privacy_policy), nextStarted().getDataString());
    }

    @Test
    public void theMenuSharesTheBannerOnceStorageMayBeWrittenAndOpensTheStorePages() throws Exception {
        Activity promo = promoWithFeed();
        // Granted first because sharing needs write access to storage; the non-null stream extra
        // below shows that a stored image's address was attached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        promo.findViewById(R.id.more).performClick();
        clickMenuItem("Share");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        promo.findViewById(R.id.more).performClick();
        clickMenuItem("More Apps");
        assertEquals("https://play.google.com/store/apps/developer?id=" + promo.getString(R.string.devloper_name),
                nextStarted().getDataString());
        promo.findViewById(R.id.more).performClick();
        clickMenuItem("Rate Us");
        assertEquals("market://details?id=" + promo.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void shareWithoutThePermissionAsksForItAndSharesNothing() throws Exception {
        Activity promo = promoWithFeed();

        promo.findViewById(R.id.more).performClick();
        clickMenuItem("Share");
        shadowOf(Looper.getMainLooper()).idle();

        // Only the permission request is started; the second nextStarted returning null shows that
        // no chooser followed.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());
    }

    @Test
    public void swipingTheButtonAcrossOpensHome() throws Exception {
        Activity promo = promoWithFeed();
        View swipe = promo.findViewById(R.id.swipe_btn);

        // A drag to half the width starts nothing; only a drag that reaches the full width opens
        // Second_Activity.
        drag(swipe, 1, 1, swipe.getWidth() / 2f, 1);
        assertNull(nextStarted());
        drag(swipe, 1, 1, swipe.getWidth(), 1);
        assertEquals(Second_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
