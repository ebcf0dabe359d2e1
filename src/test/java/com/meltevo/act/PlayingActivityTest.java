/*
 * Drives PlayingActivity over four videos placed in Config.HomeVideoList before it starts, opened
 * at position 2, so the page shown plays the third video. The tests check that the player
 * library's single current player follows the visible page, that likes toggle in the database, and
 * that pausing releases the player. They also check that sharing downloads the file once, records
 * it and hands on a content URI. A failed download, or a folder that cannot be made, shows the
 * "something wrong.." toast and records nothing.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.backend;
import static com.meltevo.AppHarness.nextStarted;
import static com.meltevo.AppHarness.reachPlaying;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.video;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JZMediaInterface;

import com.meltevo.R;
import com.meltevo.db.Database;
import com.meltevo.mdl.DBVideo;
import com.meltevo.utl.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {
    /**
     * Built in the setup method and reused by the tests to pause the activity and to find its
     * views.
     */
    private ActivityController<PlayingActivity> controller;
    /**
     * The list's first child once the player is up. The assertSame check shows it is the page
     * holding the current player.
     */
    private View page;

    @Before
    public void openAtTheThirdVideo() throws Exception {
        useBackend();
        // Filled before the activity is built, because the page shown plays entry 2 of this static
        // list, the index given by the "position" extra.
        Config.HomeVideoList = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            Config.HomeVideoList.add(video(i));
        }
        controller = Robolectric.buildActivity(PlayingActivity.class, new Intent().putExtra("position", 2)).setup();
        RecyclerView list = controller.get().findViewById(R.id.video_list);
        // Waiting for the library's static current player means a page has bound and started its
        // player before any test runs.
        waitFor(() -> Jzvd.CURRENT_JZVD != null);
        page = list.getChildAt(0);
    }

    @After
    public void tearDown() {
        // Both fields are static in the player library, so they are cleared here; otherwise the
        // next test would start with this test's player and surface.
        Jzvd.releaseAllVideos();
        JZMediaInterface.SAVED_SURFACE = null;
    }

    @Test
    public void playsThePageShownLikesAndReleasesOnLeaving() throws Exception {
        assertEquals(Config.HomeVideoList.get(2).getVideo_url(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
        // The visible page's own player is the current one, so only one video plays at a time.
        assertSame(page.findViewById(R.id.videoplayer), Jzvd.CURRENT_JZVD);
        reachPlaying();

        Database database = new Database(controller.get());
        // Two taps toggle the like for id 3: on, then off again.
        page.findViewById(R.id.img_like).performClick();
        assertTrue(database.CheckLikedVideo("3"));
        page.findViewById(R.id.img_like).performClick();
        assertFalse(database.CheckLikedVideo("3"));

        RecyclerView list = controller.get().findViewById(R.id.video_list);
        // Scrolling to the last page must move playback to video 4's URL.
        list.smoothScrollToPosition(3);
        waitFor(() -> Jzvd.CURRENT_JZVD != null
                && Config.HomeVideoList.get(3).getVideo_url().equals(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()));

        // Pausing clears the current player.
        controller.pause();
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void shareDownloadsTheVideoOnceAndHandsItOnThroughTheFileProvider() throws Exception {
        // The same video is shared twice. The checks below expect one 2048-byte file and one
        // download row, so the second share reuses what the first produced.
        page.findViewById(R.id.txt_share).performClick();
        Intent chooser = nextStarted();
        page.findViewById(R.id.txt_share).performClick();
        nextStarted();
        // The messaging-app button also goes through a chooser. Its inner intent is bound to that
        // app's package.
        page.findViewById(R.id.img_whatsapp).performClick();
        Intent whatsapp = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);

        // Downloads land in Config.video_folder_path, named by the id followed by "..mp4".
        File file = new File(Config.video_folder_path, "3..mp4");
        assertEquals(2048, file.length());
        ArrayList<DBVideo> downloads = new Database(controller.get()).onGetDownloadVideoData();
        assertEquals(1, downloads.size());
        assertEquals("3", downloads.get(0).getVideoID());
        assertEquals(file.getAbsolutePath(), downloads.get(0).getVideoPath());

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's own authority, not a file path, and its path
        // ends with the folder and file name.
        assertEquals("content", stream.getScheme());
        assertEquals("com.meltevo", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Video Status/3..mp4"));
        assertEquals("com.whatsapp", whatsapp.getPackage());
    }

    @Test
    public void aShareThatFailsAfterOneThatWorkedShowsAnErrorAndRecordsNothing() throws Exception {
        page.findViewById(R.id.txt_share).performClick();
        nextStarted();
        // Video 4 now points at a file the backend lacks, so its download fails after video 3's
        // download has worked.
        Config.HomeVideoList.get(3).setVideo_url(backend().baseUrl() + "media/missing.mp4");
        RecyclerView list = controller.get().findViewById(R.id.video_list);
        list.smoothScrollToPosition(3);
        // The page is looked up by adapter position because, after scrolling, the list's first
        // child is no longer position 2.
        waitFor(() -> list.getLayoutManager().findViewByPosition(3) != null);
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.txt_share).performClick();

        waitFor(() -> "something wrong..".equals(ShadowToast.getTextOfLatestToast()));
        // No chooser opens after the failure, and the single row is still video 3's from the first
        // share.
        assertNull(shadowOf(controller.get().getApplication()).getNextStartedActivity());
        assertEquals(1, new Database(controller.get()).onGetDownloadVideoData().size());
    }

    @Test
    public void aShareWhoseFolderCannotBeMadeShowsAnErrorAndRecordsNothing() throws Exception {
        // An empty plain file is written where the folder should be, so creating the folder fails.
        // The parent is made first so that the write itself succeeds.
        File folder = new File(Config.video_folder_path);
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[0]);
        page.findViewById(R.id.txt_share).performClick();

        waitFor(() -> "something wrong..".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(controller.get().getApplication()).getNextStartedActivity());
        // Nothing is recorded, not even a row for the attempted video.
        assertTrue(new Database(controller.get()).onGetDownloadVideoData().isEmpty());
    }
}
