/*
 * Lists downloaded videos read from the local database, and opens the player on a tap. The list is
 * re-read in every onResume. Each row is converted into a VideoModell with blank category and
 * language fields, and that list is published through Config.HomeVideoList just before the player
 * starts, after a 1.5 s ad dialog. The native banner is requested once, in onCreate.
 */
package com.meltevo.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.meltevo.R;
import com.meltevo.adt.DNAdapter;
import com.meltevo.db.Database;
import com.meltevo.mdl.DBVideo;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;

import java.util.ArrayList;

public class DownloadedActivity extends AppCompatActivity {

    /**
     * Rebuilt on each resume from dbVideos, index for index, so it always matches the adapter's
     * rows in count and order.
     */
    private ArrayList<VideoModell> videoModells = new ArrayList<>();
    private RecyclerView recyclerview_download;
    private RelativeLayout lout_data_found;
    private LinearLayout lout_no_data_found;
    private ProgressBar progress_favourite;
    private Database database;
    /**
     * setCancelable is never called, so this dialog can be closed with back, unlike the one in
     * CategoryActivity.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_downloaded);
        database = new Database(this);
        lout_no_data_found = findViewById(R.id.lout_no_data_found);
        lout_data_found = findViewById(R.id.lout_data_found);
        progress_favourite = findViewById(R.id.progress_favourite);
        recyclerview_download = findViewById(R.id.recyclerview_download);
        recyclerview_download.setNestedScrollingEnabled(true);
        // Tells the RecyclerView that item changes do not change its own size, so it skips
        // re-measuring itself.
        recyclerview_download.setHasFixedSize(true);
        recyclerview_download.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog = new ProgressDialog(this);
        dialog.setMessage("Show Ads...");

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Requested once per creation, not on each resume.
        Ads.initNativeBanner(this, nativeAdLayout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Queried here rather than in onCreate, so returning from the player or a download shows
        // the current table.
        ArrayList<DBVideo> dbVideos = database.onGetDownloadVideoData();
        // A fresh list, so entries from an earlier resume are not appended twice.
        videoModells = new ArrayList<>();

        if (dbVideos.size() > 0) {

            for (int i = 0; i < dbVideos.size(); i++) {
                VideoModell videoModell = new VideoModell();
                // Database rows carry no category or language, so these get empty strings and 0;
                // only the video fields come from the row.
                videoModell.setCategory_Id("");
                videoModell.setCategory_logo("");
                videoModell.setCategory_name("");
                videoModell.setLanguage("");
                videoModell.setLanguage_Id(0);
                videoModell.setVideo_download(dbVideos.get(i).getVideoDownload());
                videoModell.setVideo_Id(dbVideos.get(i).getVideoID());
                videoModell.setVideo_like(dbVideos.get(i).getVideoLiked());
                videoModell.setVideo_thumb(dbVideos.get(i).getImagePath());
                videoModell.setVideo_title(dbVideos.get(i).getVideoTitle());
                videoModell.setVideo_url(dbVideos.get(i).getVideoPath());
                videoModell.setVideo_view(dbVideos.get(i).getVideoView());

                videoModells.add(videoModell);
            }

            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.GONE);
            lout_data_found.setVisibility(View.VISIBLE);

            // The adapter shows dbVideos, while playback uses videoModells; both are built from
            // the same loop, so a position picks the same video in each.
            DNAdapter dnAdapter = new DNAdapter(getApplicationContext(), dbVideos, new DNAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Set at click time, so the player gets the list from the latest resume;
                    // tapping the third row sends position 2, and element 2 of this list is that
                    // row's video.
                    Config.HomeVideoList = videoModells;
                    dialog.show();

                    new CountDownTimer(1500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(getApplicationContext(), PlayingActivity.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                            // Dismissed after startActivity. Cancelling the dialog early does not
                            // stop the timer, which still opens the player.
                            dialog.dismiss();
                            Ads.ShowFB();
                            Ads.FBInter(getApplicationContext());
                        }
                    }.start();
                }
            });
            recyclerview_download.setAdapter(dnAdapter);

        } else {
            // An empty table hides the spinner and shows the empty layout without creating an
            // adapter.
            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.VISIBLE);
            lout_data_found.setVisibility(View.GONE);
        }

    }
}
