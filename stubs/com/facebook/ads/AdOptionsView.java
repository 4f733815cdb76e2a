/*
 * Stand-in for the ad service's SDK (not rebuilt): only the members that the app calls. Ads
 * "load" with empty content on the main thread and nothing is ever contacted.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
