package com.selmeria.winscratchcard.scratchandwin;

import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.await;
import static com.selmeria.winscratchcard.scratchandwin.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {

    @Before
    public void setUp() throws Exception {
        Splash_Activity.adsJson = null;
        AppTestSupport.startFeedServer();
    }

    @After
    public void tearDown() throws Exception {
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
        assertEquals(View.GONE, promo.findViewById(R.id.ad_4).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.ad_5).getVisibility());
        assertEquals(View.GONE, promo.findViewById(R.id.wrong).getVisibility());
        assertEquals(5, first_Activity.moreApps.size());
    }

    @Test
    public void aFailedFeedStillOpensThePromoScreenWhichShowsTheError() throws Exception {
        AppTestSupport.stopFeedServer();
        Activity promo = launch();

        assertNull(Splash_Activity.adsJson);
        await(() -> promo.findViewById(R.id.wrong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, promo.findViewById(R.id.loader).getVisibility());
    }
}
