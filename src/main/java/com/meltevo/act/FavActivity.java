/*
 * Lists liked videos read from the local database and plays one on a tap. The liked rows are read
 * only once, in onCreate, and each onResume rebuilds the player's VideoModell list from them. A
 * click first trims that list so its positions match the adapter's list. It then publishes the
 * list through Config.HomeVideoList, shows an ad dialog for 1.5 s, and opens PlayingActivity with
 * the clicked position. A native banner is requested on every resume.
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
import com.meltevo.adt.FavAdapter;
import com.meltevo.db.Database;
import com.meltevo.mdl.DBVideo;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;

import java.util.ArrayList;

public class FavActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate and handed to the adapter, which shares this same list; rows added
     * to the table later show up only when the activity is created again.
     */
    private ArrayList<DBVideo> likedVideos = new ArrayList<>();
    private RecyclerView recyclerview_favourite;
    private ProgressBar progress_favourite;
    private LinearLayout lout_no_data_found;
    private RelativeLayout lout_data_found;
    /**
     * Rebuilt on each resume from likedVideos, then trimmed on each click.
     */
    private ArrayList<VideoModell> videoModells = new ArrayList<>();
    ProgressDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fav);
        Database database = new Database(this);

        progress_favourite = findViewById(R.id.progress_favourite);
        recyclerview_favourite = findViewById(R.id.recyclerview_favourite);
        lout_no_data_found = findViewById(R.id.lout_no_data_found);
        lout_data_found = findViewById(R.id.lout_data_found);
        // The only database read in this screen; onResume works from this list.
        likedVideos = database.onGetLikeVideoData();
        recyclerview_favourite.setNestedScrollingEnabled(true);
        recyclerview_favourite.setHasFixedSize(true);
        recyclerview_favourite.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog = new ProgressDialog(this);
        dialog.setMessage("Show Ads...");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding from likedVideos on each resume makes the list reflect earlier removals from
        // it.
        videoModells = new ArrayList<>();
        if (likedVideos.size() > 0) {

            for (int i = 0; i < likedVideos.size(); i++) {
                VideoModell videoModell = new VideoModell();
                videoModell.setCategory_Id("");
                videoModell.setCategory_logo("");
                videoModell.setCategory_name("");
                videoModell.setLanguage("");
                videoModell.setLanguage_Id(0);
                videoModell.setVideo_download(likedVideos.get(i).getVideoDownload());
                videoModell.setVideo_Id(likedVideos.get(i).getVideoID());
                videoModell.setVideo_like(likedVideos.get(i).getVideoLiked());
                videoModell.setVideo_thumb(likedVideos.get(i).getImagePath());
                videoModell.setVideo_title(likedVideos.get(i).getVideoTitle());
                videoModell.setVideo_url(likedVideos.get(i).getVideoPath());
                videoModell.setVideo_view(likedVideos.get(i).getVideoView());

                videoModells.add(videoModell);
            }

            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.GONE);
            lout_data_found.setVisibility(View.VISIBLE);

            // The adapter shows likedVideos, while playback uses videoModells. Both are filled in
            // the same order; a click first drops the rows that the heart removed from
            // likedVideos, so positions line up.
            FavAdapter favAdapter = new FavAdapter(getApplicationContext(), likedVideos, new FavAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // Keeps an entry only if its id equals the liked row at the same index.
                    // Example: liked ids [a, c] and models [a, b, c]; at i = 1, b does not match
                    // c, so b is removed, and i-- makes the loop check index 1 again, where c now
                    // matches, leaving [a, c].
                    for (int i = 0; i < videoModells.size(); i++) {
                        // The size test drops trailing models once likedVideos runs out, and it
                        // comes first so that get(i) is never called past the end.
                        if (i >= likedVideos.size() || !likedVideos.get(i).getVideoID().equals(videoModells.get(i).getVideo_Id())) {
                            videoModells.remove(i--);
                        }
                    }
                    // Published only after trimming, so the player's list has the same length and
                    // order as the rows on screen.
                    Config.HomeVideoList = videoModells;
                    dialog.show();

                    new CountDownTimer(1500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(getApplicationContext(), PlayingActivity.class);
                            // The position is taken from the adapter, which matches the trimmed
                            // list above.
                            intent.putExtra("position", position);
                            startActivity(intent);
                            dialog.dismiss();
                            Ads.ShowFB();
                            Ads.FBInter(getApplicationContext());
                        }
                    }.start();
                }
            });
            recyclerview_favourite.setAdapter(favAdapter);

        } else {
            // When there are no liked rows, the spinner is hidden, the empty layout is shown, and
            // no adapter is created.
            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.VISIBLE);
            lout_data_found.setVisibility(View.GONE);
        }

        // Unlike in DownloadedActivity, this runs on every resume, so each return to this screen
        // makes a new banner request.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        Ads.initNativeBanner(this, nativeAdLayout);

    }

}
