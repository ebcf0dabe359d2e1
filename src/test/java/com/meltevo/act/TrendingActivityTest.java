/*
 * Checks that the trending list shows the first page ranked by views. A tap opens PlayingActivity
 * at the tapped position, with the shown list, in its shown order, placed in Config.HomeVideoList.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.count;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.utl.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendingActivityTest {

    @Test
    public void listsTheMostViewedAndATapPlaysFromThatVideo() throws Exception {
        useBackend();
        TrendingActivity activity = Robolectric.setupActivity(TrendingActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview_trending);
        // No category is chosen, so every category counts: the first page of ten, by views.
        waitFor(() -> count(list) == 10 && list.getChildCount() > 0);

        // Taps the second row, which is position 1.
        list.getChildAt(1).performClick();
        PlayingActivity player = follow(PlayingActivity.class);
        assertEquals(1, player.getIntent().getIntExtra("position", -1));
        // The list handed on keeps the shown order: id 12 at position 0 and the tapped id 11 at
        // position 1.
        assertEquals("12", Config.HomeVideoList.get(0).getVideo_Id());
        assertEquals("11", Config.HomeVideoList.get(1).getVideo_Id());
    }
}
