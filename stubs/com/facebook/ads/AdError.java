/*
 * Stand-in for the ad service's SDK (not rebuilt): only the members that the app calls. Ads
 * "load" with empty content on the main thread and nothing is ever contacted.
 */
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
