/*
 * Loads the ad library's interstitial and native ads for one activity. launch loads an
 * interstitial and shows it from its own load callback. loadAd loads a native ad; when it loads,
 * the given container is cleared and an AdOptionsView is put into it before the card is shown, and
 * on an error the card is hidden. Both ad objects are held in fields so that the listeners can
 * still reach them after the call has returned.
 */
package com.selmeria.winscratchcard.scratchandwin.other_class;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.selmeria.winscratchcard.scratchandwin.R;

/**
 * Loads the ads of one screen: an interstitial shown once it has loaded, and native ads placed into
 * their cards.
 */
public class AdLauncher {

    private final Activity activity;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;

    public AdLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_ins1));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown straight from the load callback. onError does nothing, so a failed load
                // shows no interstitial and leaves the screen as it was.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Puts a native ad into the container; the card shows once the ad has loaded and hides when it
     * fails.
     */
    public void loadAd(final NativeAdLayout container, final CardView card) {
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_nativ));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                card.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first keeps a repeated load from stacking a second AdOptionsView in the
                // same container.
                container.removeAllViews();
                container.addView(new AdOptionsView(activity, nativeAd, container));
                card.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
