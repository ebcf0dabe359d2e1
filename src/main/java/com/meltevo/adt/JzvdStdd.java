/*
 * Adapts the JzvdStd player into a view with almost no visible controls. init, changeUiToNormal
 * and onClickUiToggle hide the top and bottom bars, and setAllControlsVisiblity forces the thin
 * bottom progress bar off in every state. An ImageView registered through RotatePlayImg spins once
 * per second while the player is playing, and the spin is cancelled on pause or error. A tap on
 * blank space is passed on to the start button, and updateStartImage uses the same ic_playe image
 * in every state where that button shows.
 */
package com.meltevo.adt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.meltevo.R;

public class JzvdStdd extends JzvdStd {
    ImageView img_play_rotate;

    /**
     * The pivot at 0.5 of the view's own width and height makes the image spin about its centre.
     * This one instance is restarted on every play.
     */
    RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);


    public JzvdStdd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public JzvdStdd(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The bars are hidden straight after super.init, so they are already gone before the first
        // state change.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);

        // FIT_CENTER shows the whole poster, scaled to fit inside the player without cropping.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The image is null until RotatePlayImg is called. A 1000 ms duration with infinite repeat
        // gives one full turn per second until it is cancelled.
        if (img_play_rotate != null) {
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            img_play_rotate.startAnimation(rotate);
        }

    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (img_play_rotate != null) {
            // getAnimation is null when no animation was ever started, for example on a pause
            // before any play.
            if (img_play_rotate.getAnimation() != null)
                img_play_rotate.getAnimation().cancel();

        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (img_play_rotate != null) {
            if (img_play_rotate.getAnimation() != null)
                img_play_rotate.getAnimation().cancel();
        }
    }

    public void RotatePlayImg(ImageView view) {
        img_play_rotate = view;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Normal, error and auto-complete states keep their controls. In other states the hiding
        // is posted to the view's queue, so it runs on the UI thread.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                startButton.setVisibility(GONE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();

        Log.i("JZVD", "click blank");

        // Forwards the blank-space tap to the start button's own click handling, then hides the
        // bars again in case super showed them.
        startButton.performClick();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void updateStartImage() {
        // When playing, the button is shown with the play image. On error it is hidden. On
        // auto-complete the replay text is also shown. Any other state only resets the image and
        // hides the replay text, and leaves the button's visibility as it was.
        if (state == STATE_PLAYING) {

            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.ic_playe);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {

            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.ic_playe);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.ic_playe);
            replayTextView.setVisibility(GONE);
        }
    }
}
