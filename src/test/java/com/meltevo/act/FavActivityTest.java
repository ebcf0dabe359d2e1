/*
 * Runs the favourites list against rows seeded in the liked table. A tap starts PlayingActivity
 * with the tapped position and the liked list in Config.HomeVideoList. A resume reloads the list.
 * The heart removes a row from both the adapter and the database.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.count;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.db.Database;
import com.meltevo.utl.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    @Test
    public void listsTheLikedVideosPlaysThemAndTheHeartDropsARow() throws Exception {
        useBackend();
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Two likes, ids 5 and 6. The checks below expect them in insertion order: 5 at position 0
        // and 6 at position 1.
        database.InserLikedVideo("5", "http://x/5.mp4", "http://x/5.png", "50", "80", "1", "Video 5");
        database.InserLikedVideo("6", "http://x/6.mp4", "http://x/6.png", "60", "70", "1", "Video 6");
        ActivityController<FavActivity> controller = Robolectric.buildActivity(FavActivity.class).setup();
        FavActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_favourite);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lout_data_found).getVisibility());

        list.getChildAt(1).performClick();
        assertEquals(1, follow(PlayingActivity.class).getIntent().getIntExtra("position", -1));
        assertEquals("http://x/6.mp4", Config.HomeVideoList.get(1).getVideo_url());

        // After the resume the list is built again, yet Config.HomeVideoList still holds two
        // entries, so reloading does not duplicate rows.
        controller.pause().resume();
        // isLayoutRequested must be false so that getChildAt reads the views of the fresh layout
        // and not stale children.
        waitFor(() -> list.getChildCount() == 2 && !list.isLayoutRequested());
        list.getChildAt(0).performClick();
        follow(PlayingActivity.class);
        assertEquals(2, Config.HomeVideoList.size());

        // Removing the first like drops the adapter to 1 at once and takes id 5 out of the table.
        // Position 0 then plays id 6, so positions shift down after a removal.
        list.getChildAt(0).findViewById(R.id.lout_favourit).performClick();
        assertEquals(1, count(list));
        assertFalse(database.CheckLikedVideo("5"));
        waitFor(() -> list.getChildCount() == 1 && !list.isLayoutRequested());
        list.getChildAt(0).performClick();
        assertEquals(0, follow(PlayingActivity.class).getIntent().getIntExtra("position", -1));
        assertEquals("http://x/6.mp4", Config.HomeVideoList.get(0).getVideo_url());
    }

    @Test
    public void showsTheEmptyViewWithNoLikes() {
        // With no rows inserted and no backend set up, the empty view shows and the list container
        // is gone.
        FavActivity activity = Robolectric.setupActivity(FavActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lout_no_data_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lout_data_found).getVisibility());
    }
}
