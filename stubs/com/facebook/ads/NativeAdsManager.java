/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not built here: only the members
 * that the app calls. Every ad load answers no fill, so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Loads up to a number of native ads of one placement. With no fill, none is ever ready, and
 * nothing is told, as the app sets no listener.
 */
public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int count) {
    }

    /**
     * Empty here; the SDK requests the ads and reports them.
     */
    public void loadAds() {
    }
}
