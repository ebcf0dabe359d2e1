/*
 * Keeps a single interstitial in a static field. FBInter replaces it with one that starts loading,
 * and ShowFB shows it only once it has loaded, so FBInter must run some time ahead of ShowFB for
 * anything to appear. Native and native banner ads go through load, which hides their container
 * first and shows it only from onAdLoaded.
 */
package com.meltevo.utl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.meltevo.R;

/**
 * The app's ads: one interstitial, loaded ahead and shown between screens, and native ads in the
 * screens' ad containers, which stay hidden until an ad has loaded.
 */
public class Ads {
    private static InterstitialAd interstitialAd;

    /**
     * Loads the next interstitial.
     */
    public static void FBInter(Context context) {
        // Each call drops the previous interstitial for a new one, so an ad that loaded but was
        // never shown is lost.
        interstitialAd = new InterstitialAd(context, context.getString(R.string.Facebook_Inter));
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial if one has loaded; else nothing happens.
     */
    public static void ShowFB() {
        // Before the first FBInter the field is null, so the call does nothing then.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public static void initNativeBanner(Context context, NativeAdLayout container) {
        load(new NativeBannerAd(context, context.getString(R.string.Facebook_NativeBanner)), container);
    }

    public static void fbNative(View container, Activity activity, ProgressDialog dialog) {
        load(new NativeAd(activity, activity.getString(R.string.Facebook_Native)), container);
    }

    private static void load(Ad ad, final View container) {
        // The container is hidden before loading, so an empty slot takes no space; after an error
        // it stays hidden.
        container.setVisibility(View.GONE);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad failed, AdError error) {
            }
        });
        ad.loadAd();
    }
}
