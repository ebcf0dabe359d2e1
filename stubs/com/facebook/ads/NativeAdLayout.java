/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not built here: only the members
 * that the app calls. Every ad load answers no fill, so no ad ever shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that a native ad is shown in.
 */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
