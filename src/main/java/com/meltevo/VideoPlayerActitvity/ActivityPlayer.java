/*
 * Builds the screen from its intent alone: it takes the parcelled video list, picks one entry and
 * starts playing it at once in a JzvdStd, with Glide loading the poster. Back goes to the player
 * first, and pausing the screen stops every video.
 */
package com.meltevo.VideoPlayerActitvity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.mdl.VideoModel;

import java.util.ArrayList;

/**
 * Plays one video of the popular or recent feed: "VideoArrayList" at "position".
 */
public class ActivityPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ArrayList<VideoModel> videos = getIntent().getParcelableArrayListExtra("VideoArrayList");
        // When the intent carries no "position", index 0 is used, so the first video of the list
        // plays.
        VideoModel video = videos.get(getIntent().getIntExtra("position", 0));
        JzvdStd player = findViewById(R.id.videoplayer);
        player.setUp(video.getVideo(), video.getTitle());
        Glide.with(this).load(video.getImage()).into(player.posterImageView);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player uses the press itself, and then the activity
        // stays open.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every Jzvd player on pause means no playback goes on after the screen leaves
        // the foreground.
        Jzvd.releaseAllVideos();
    }
}
