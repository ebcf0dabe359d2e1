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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    @After
    public void tearDown() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void popularPagesUntilAnEmptyPageAndATapPlaysThatVideo() throws Exception {
        useBackend();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.lout_tred).performClick();
        ContentFragment popular = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContentFragment) {
                popular = (ContentFragment) fragment;
            }
        }
        RecyclerView grid = popular.recyclerView;
        ContentFragment feed = popular;
        // Page 0 holds ten videos, by downloads: video 1 has the most.
        waitFor(() -> feed.movies.size() == 10 && grid.getChildCount() > 0);
        assertEquals("Video 1", feed.movies.get(0).getTitle());

        grid.scrollToPosition(9);
        waitFor(() -> feed.movies.size() == 12 && !feed.movies.get(11).getType().equals("Load"));
        grid.scrollToPosition(11);
        waitFor(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(grid));

        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumbList).performClick();
        follow(ActivityPlayer.class);
        assertEquals(feed.movies.get(1).getVideo(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }
}
