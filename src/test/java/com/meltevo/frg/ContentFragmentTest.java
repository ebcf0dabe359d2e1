/*
 * Drives the popular feed, a ContentFragment inside MainActivity, against a local HTTP backend.
 * The first test loads a page of ten videos and scrolls to the end to get two more. It scrolls
 * once more to reach an empty page, which shows a toast, then taps a thumbnail and checks that
 * ActivityPlayer plays that video's URL. The second test stops its own server before the next page
 * is fetched and expects the error toast with the ten rows unchanged.
 */
package com.meltevo.frg;

import static com.meltevo.AppHarness.count;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.meltevo.R;
import com.meltevo.VideoPlayerActitvity.ActivityPlayer;
import com.meltevo.act.MainActivity;
import com.meltevo.utl.Config;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    @After
    public void tearDown() {
        // A tapped video stays in Jzvd's static player state, and CURRENT_JZVD is read in the
        // assertions, so it is released after every test.
        Jzvd.releaseAllVideos();
    }

    /**
     * Opens the popular tab and returns the last ContentFragment held by the fragment manager, or
     * null if there is none.
     */
    private static ContentFragment openPopular() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.lout_tred).performClick();
        ContentFragment popular = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContentFragment) {
                popular = (ContentFragment) fragment;
            }
        }
        return popular;
    }

    @Test
    public void popularPagesUntilAnEmptyPageAndATapPlaysThatVideo() throws Exception {
        useBackend();
        ContentFragment feed = openPopular();
        RecyclerView grid = feed.recyclerView;
        // Page 0 holds ten videos, by downloads: video 1 has the most.
        waitFor(() -> feed.movies.size() == 10 && grid.getChildCount() > 0);
        assertEquals("Video 1", feed.movies.get(0).getTitle());

        // Position 9 is the last row of page 0, so reaching it asks for page 1.
        grid.scrollToPosition(9);
        // Page 1 must add two videos, giving 10 + 2 = 12. The last row must also stop being the
        // "Load" placeholder, so the wait ends only after the real rows replace it.
        waitFor(() -> feed.movies.size() == 12 && !feed.movies.get(11).getType().equals("Load"));
        grid.scrollToPosition(11);
        // Row 11 is the end again, and page 2 is empty. The fragment is expected to toast and add
        // no row, so the count stays at 12.
        waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(grid));

        grid.scrollToPosition(0);
        // The cell at position 1 has to be laid out again after scrolling back before its
        // thumbnail can be clicked.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumbList).performClick();
        follow(ActivityPlayer.class);
        // Position 1 was tapped, so the player's URL must be the second movie's video URL.
        assertEquals(feed.movies.get(1).getVideo(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }

    @Test
    public void aNextPageThatFailsDropsTheLoadRowAndTellsIt() throws Exception {
        useBackend();
        // This test starts a server of its own on any free port and points Config.URL at it, so
        // stopping it affects only the requests that follow.
        BackendServer server = BackendServer.start(new File("stubs/sample/catalogue.json"), new File("stubs/sample/media"), 0);
        Config.URL = server.baseUrl();
        ContentFragment feed = openPopular();
        RecyclerView grid = feed.recyclerView;
        waitFor(() -> feed.movies.size() == 10 && grid.getChildCount() > 0);

        server.stop();
        grid.scrollToPosition(9);
        // With the server stopped, the page 1 request fails. The test expects the error toast, the
        // list back at ten, and the placeholder row gone.
        waitFor(() -> "something wrong..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, feed.movies.size());
        assertEquals(10, count(grid));
    }
}
