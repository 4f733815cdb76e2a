/*
 * Robolectric test of where the ads land on three screens, checked after the main looper has run
 * its queued callbacks. On the promo screen the fb_ad3 card must be visible with an AdOptionsView
 * in native_ad_container3, while fb_ad4 is hidden. On reedam_money the banner's
 * ad_choices_container must hold an AdOptionsView. Opening scretch_activity must show a
 * ProgressDialog that has been dismissed by the time the queue drains.
 */
package com.selmeria.winscratchcard.scratchandwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdOptionsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void nativeAdsFillTheirCardsTheBannerItsContainerAndTheInterstitialEndsTheWait() throws Exception {
        Activity promo = PromoScreenTest.promoWithFeed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.fb_ad3).getVisibility());
        assertTrue(((ViewGroup) promo.findViewById(R.id.native_ad_container3)).getChildAt(0) instanceof AdOptionsView);
        assertEquals(View.GONE, promo.findViewById(R.id.fb_ad4).getVisibility());

        Activity withdraw = Robolectric.buildActivity(reedam_money.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = withdraw.findViewById(R.id.native_banner_ad_container);
        assertTrue(((ViewGroup) banner.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);

        Robolectric.buildActivity(scretch_activity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() throws if no ProgressDialog was ever shown, so the screen must show
        // one for the test to reach the assertion.
        Dialog wait = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog).findFirst().get();
        assertTrue(shadowOf(wait).hasBeenDismissed());
    }
}
