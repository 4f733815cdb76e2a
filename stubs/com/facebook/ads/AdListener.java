/*
 * Stand-in for the ad service's SDK (not rebuilt): only the members that the app calls. Ads
 * "load" with empty content on the main thread and nothing is ever contacted.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
