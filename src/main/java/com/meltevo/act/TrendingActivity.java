/*
 * Asks the server once, on create, for the trending list of Config.CategoryID. A spinner shows
 * until the answer comes, and then TDAdpater fills a vertical list. Client posts Retrofit's
 * callbacks to the main thread, so both callbacks touch views directly. A tap copies the list into
 * Config.HomeVideoList and then starts PlayingActivity with only the position, so the player reads
 * the list from that shared static.
 */
package com.meltevo.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.adt.TDAdpater;
import com.meltevo.apicnl.Client;
import com.meltevo.apicnl.Interface;
import com.meltevo.mdl.TrendingModel;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The most viewed videos of the chosen category, or of all when none is chosen. A tap plays the
 * list in PlayingActivity from the tapped video.
 */
public class TrendingActivity extends AppCompatActivity {
    private RecyclerView recyclerview_trending;
    private ProgressBar progress_trending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        recyclerview_trending = findViewById(R.id.recyclerview_trending);
        progress_trending = findViewById(R.id.progress_trending);
        recyclerview_trending.setLayoutManager(new LinearLayoutManager(this));

        Interface anInterface = Client.getClient().create(Interface.class);
        // The category goes out as Config.CategoryID holds it, which is null when no category has
        // been chosen.
        anInterface.Trending("abcdef123456", Config.CategoryID, "0").enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                // As in the other lists, only success == 1 fills the list; otherwise the spinner
                // stays.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    // The spinner is hidden only here and in onFailure, so a body of null or a
                    // success other than 1 leaves it showing with no list.
                    progress_trending.setVisibility(View.GONE);
                    // The copy is final and captured by the tap listener, so each tap hands
                    // PlayingActivity the same list, index for index with what the adapter shows.
                    final ArrayList<VideoModell> videos = new ArrayList<>(response.body().getData());
                    recyclerview_trending.setAdapter(new TDAdpater(TrendingActivity.this, videos, position -> {
                        // The static is set on each tap rather than once, because any other screen
                        // that opens the player may have put its own list there in between.
                        Config.HomeVideoList = videos;
                        Intent intent = new Intent(TrendingActivity.this, PlayingActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }));
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                // On failure the list never gets an adapter, so it stays empty behind the toast.
                progress_trending.setVisibility(View.GONE);
                Toast.makeText(TrendingActivity.this, "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
