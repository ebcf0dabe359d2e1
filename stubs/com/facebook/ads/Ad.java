/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not built here: only the members
 * that the app calls. Every ad load answers no fill, so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An ad of one placement. Loading it reports no fill to its listener on the main thread.
 */
public class Ad {
    private AdListener listener;

    public Ad(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is requested here: the listener always gets no fill, posted to the main looper,
     * where the SDK would fetch an ad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }
}
