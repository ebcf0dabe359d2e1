/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not built here: only the members
 * that the app calls. Every ad load answers no fill, so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Never reached: no interstitial ever loads.
     */
    public boolean show() {
        // Always false; the SDK's show displays the loaded ad.
        return false;
    }
}
