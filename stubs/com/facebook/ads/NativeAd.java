/*
 * Stand-in for the ad service's SDK (not rebuilt): only the members that the app calls. Ads
 * "load" with empty content on the main thread and nothing is ever contacted.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
