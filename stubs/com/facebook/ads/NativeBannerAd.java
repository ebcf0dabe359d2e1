/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not built here: only the members
 * that the app calls. Every ad load answers no fill, so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends Ad {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
