/*
 * Robolectric tests of back_activity, the exit screen that lists the feed's apps in the app_list
 * grid. Each test begins with adsJson cleared and the stub feed server running, so a test either
 * sets adsJson itself from the stub file or lets the screen fetch the feed over the network. The
 * tests cover the promo screen's back leading here, the grid contents for each panel, store links
 * reached after a delay, the double-back rule, and the bottom bar's exit, rate and back buttons.
 */
package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.await;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.follow;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @Before
    public void setUp() throws Exception {
        // Cleared because adsJson is static and would otherwise carry one test's feed into the
        // next.
        Splash_Activity.adsJson = null;
        AppTestSupport.startFeedServer();
    }

    private static String appName(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.app_name)).getText().toString();
    }

    /**
     * A return to the launcher shows up as a MAIN intent with the HOME category; exit and a double
     * back leave this way without finishing the screen.
     */
    private static boolean wentHome(Intent intent) {
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void thePromoScreensBackShowsEveryData1AppAndATapOpensItsStorePage() throws Exception {
        Activity promo = PromoScreenTest.promoWithFeed();
        promo.onBackPressed();
        Activity exit = follow(nextStarted());
        RecyclerView grid = exit.findViewById(R.id.app_list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Puzzle Quest", appName(grid, 0));
        assertEquals("Quiz Time", appName(grid, 4));
        grid.getChildAt(1).performClick();
        // The looper is moved 2.5 seconds forward before the started intent is read, so a delayed
        // start is also caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordgarden", nextStarted().getDataString());
    }

    @Test
    public void withoutTheLaunchersFeedItRequestsItsOwn() throws Exception {
        Activity exit = Robolectric.buildActivity(back_activity.class).setup().visible().get();
        RecyclerView grid = exit.findViewById(R.id.app_list);

        // With adsJson null the screen fetches the feed itself; await drains the looper in 25 ms
        // steps until the answer fills five rows.
        await(() -> grid.getAdapter().getItemCount() == 5);
    }

    @Test
    public void panel3ListsData3WithoutTheBottomBarAndBackClosesAtOnce() throws Exception {
        Splash_Activity.adsJson = AppTestSupport.feed();
        // Panel 3 picks a different list of the feed, two entries starting with Photo Frames, and
        // hides the bottom bar and the gradient.
        Intent intent = new Intent().putExtra("panel", 3);
        Activity exit = Robolectric.buildActivity(back_activity.class, intent).setup().visible().get();
        RecyclerView grid = exit.findViewById(R.id.app_list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Photo Frames", appName(grid, 0));
        assertEquals(View.GONE, exit.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.gradeaint).getVisibility());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        Splash_Activity.adsJson = AppTestSupport.feed();
        Activity exit = Robolectric.buildActivity(back_activity.class).setup().visible().get();

        exit.onBackPressed();
        assertEquals("Press Back Again To Exit...", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // 2.1 seconds pass, more than the two-second window, so the next back counts as a first
        // press again and starts nothing; only the press right after it leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        exit.onBackPressed();
        assertNull(nextStarted());
        exit.onBackPressed();
        assertTrue(wentHome(nextStarted()));
        assertFalse(exit.isFinishing());
    }

    @Test
    public void theBottomBarExitsRatesAndGoesBack() throws Exception {
        Splash_Activity.adsJson = AppTestSupport.feed();
        Activity exit = Robolectric.buildActivity(back_activity.class).setup().visible().get();

        exit.findViewById(R.id.exit).performClick();
        assertTrue(wentHome(nextStarted()));
        exit.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=" + exit.getPackageName(), nextStarted().getDataString());
        exit.findViewById(R.id.back).performClick();
        assertTrue(exit.isFinishing());
    }
}
