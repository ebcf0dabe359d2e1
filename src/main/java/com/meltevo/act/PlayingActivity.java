/*
 * Plays videos from Config.HomeVideoList in a vertical list that pages one item at a time,
 * starting at the "position" extra. ViewPagerLayoutManager reports paging events: when set up or
 * when a new page is selected, the player in the first attached child starts; when the current
 * page is released, all players stop. A child that leaves the window while holding the playing URL
 * also stops playback unless it is full screen. Pausing the activity stops every player.
 */
package com.meltevo.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.meltevo.R;
import com.meltevo.adt.JzvdStdd;
import com.meltevo.adt.OnViewPagerListener;
import com.meltevo.adt.RecyclerViewAdapter;
import com.meltevo.adt.ViewPagerLayoutManager;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;

public class PlayingActivity extends AppCompatActivity {
    /**
     * Starts at -1 so the first onPageSelected always differs and plays; it is set after
     * autoPlayVideo, so it stores the page just started.
     */
    public int mCurrentPosition = -1;
    int position = 0;
    private RecyclerView video_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playing);

        Ads.initNativeBanner(this, findViewById(R.id.native_banner_ad_container));
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        video_list = findViewById(R.id.video_list);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(PlayingActivity.this, Config.HomeVideoList);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(PlayingActivity.this, OrientationHelper.VERTICAL);
        video_list.setLayoutManager(layoutManager);
        video_list.setAdapter(recyclerViewAdapter);
        // The list jumps to the start item before the paging listener is attached.
        layoutManager.scrollToPositionWithOffset(position, 0);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //初始化播放第一条视频
                //Initialize the first video
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the release of the page recorded as playing stops the players; releasing
                // any other page leaves playback on.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the page already playing again does not restart it.
                if (mCurrentPosition != position) {
                    autoPlayVideo();
                    mCurrentPosition = position;
                }
            }
        });

        video_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //这里释放正在播放的视频
                //Release the playing video here
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // Checks that the leaving view's player holds the URL of the current player before
                // stopping anything.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A full-screen player is left running, as it no longer lives inside the list
                    // row that left.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        //小窗口状态下
                        //Smaller window state
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns false when the player has nothing of its own to close, and only
        // then does the activity handle back.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every player on pause, so nothing plays while the activity is hidden; playback
        // starts again only on a later page selection or setup.
        Jzvd.releaseAllVideos();
    }

    public void autoPlayVideo() {
        // Plays the first child attached to the list, which a one-item-per-screen layout makes the
        // shown page; an empty list does nothing.
        if (video_list != null && video_list.getChildAt(0) != null) {
            JzvdStdd jzvdStd = video_list.getChildAt(0).findViewById(R.id.videoplayer);
            if (jzvdStd != null) {
                jzvdStd.startVideoAfterPreloading();
            }
        }
    }
}
