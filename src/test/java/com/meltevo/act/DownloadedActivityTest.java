/*
 * Seeds one downloaded-video row in the app's database and opens the downloads list. It checks
 * that the row's heart records a like and that tapping the row plays the stored local path in
 * PlayingActivity.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.meltevo.R;
import com.meltevo.db.Database;
import com.meltevo.utl.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {

    @After
    public void tearDown() {
        // The player library keeps the current player in a static field. Releasing it here keeps
        // one test's player from reaching the next test.
        Jzvd.releaseAllVideos();
    }

    @Test
    public void aTapPlaysTheDownloadedFileAfterResumes() throws Exception {
        useBackend();
        // The path follows the name the app gives downloads: the id followed by "..mp4". Only the
        // row is inserted; no file is written.
        String file = new File(Config.video_folder_path, "4..mp4").getPath();
        Database database = new Database(RuntimeEnvironment.getApplication());
        // This row is for id 4. The final assertion compares the player's URL with this path, so
        // the list must play the stored path and not a remote address.
        database.InsertDownloadVideo("4", file, "http://x/4.png", "40", "90", "1", "Video 4");
        ActivityController<DownloadedActivity> controller = Robolectric.buildActivity(DownloadedActivity.class).setup();
        // The list is read only after a pause and resume, so what is checked is the list as it
        // stands after resuming.
        controller.pause().resume();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview_download);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.lout_favourit).performClick();
        assertTrue(database.CheckLikedVideo("4"));

        // Playing puts the whole downloaded list into Config.HomeVideoList, which here holds one
        // entry.
        list.getChildAt(0).performClick();
        follow(PlayingActivity.class);
        assertEquals(1, Config.HomeVideoList.size());
        waitFor(() -> Jzvd.CURRENT_JZVD != null);
        assertEquals(file, Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }
}
