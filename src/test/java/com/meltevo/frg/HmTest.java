/*
 * Tests the home screen of MainActivity: a category strip, a video list, and a progress spinner.
 * The first test loads category 1 and taps a video to open PlayingActivity. It then likes the
 * first video through its favourite button and switches to category 2 through the strip. The other
 * tests check that the spinner stays up when a category has no videos, and that the strip stays
 * empty when every request gets an error status.
 */
package com.meltevo.frg;

import static com.meltevo.AppHarness.backend;
import static com.meltevo.AppHarness.count;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.act.MainActivity;
import com.meltevo.act.PlayingActivity;
import com.meltevo.db.Database;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HmTest {

    /**
     * Checks every entry of the static Config.HomeVideoList against a category id. An empty list
     * passes, so callers check its size first.
     */
    private static void assertAllOfCategory(String category) {
        for (VideoModell video : Config.HomeVideoList) {
            assertEquals(category, video.getCategory_Id());
        }
    }

    @Test
    public void showsTheVideosOfTheCategoryReloadsForAnotherLikesAndPlays() throws Exception {
        useBackend();
        // Set before the activity is created. The assertions then require all seven loaded videos
        // to be of category 1.
        Config.CategoryID = "1";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView strip = activity.findViewById(R.id.recyclerview_cat);
        RecyclerView videos = activity.findViewById(R.id.recyclerview_home);
        // Waits until the adapters hold seven videos and two categories and their cells are laid
        // out, since the clicks below need real child views.
        waitFor(() -> count(videos) == 7 && count(strip) == 2 && videos.getChildCount() > 0 && strip.getChildCount() == 2);

        videos.getChildAt(0).performClick();
        follow(PlayingActivity.class);
        // Opening the player must leave the home list as it was: seven videos, all of category 1.
        assertEquals(7, Config.HomeVideoList.size());
        assertAllOfCategory("1");

        // The id is read before the favourite click. A separate Database on the same context must
        // then find the like, which proves the click wrote it.
        String first = Config.HomeVideoList.get(0).getVideo_Id();
        videos.getChildAt(0).findViewById(R.id.lout_favourit).performClick();
        assertTrue(new Database(activity).CheckLikedVideo(first));

        // The strip's second cell is expected to switch Config.CategoryID to "2" and reload the
        // list with that category's five videos.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lout_cat).performClick();
        assertEquals("2", Config.CategoryID);
        waitFor(() -> count(videos) == 5);
        assertAllOfCategory("2");
    }

    @Test
    public void staysOnTheSpinnerWhenTheServerHasNothing() throws Exception {
        useBackend();
        // No video has category 99, so the list's request finds nothing.
        Config.CategoryID = "99";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView strip = activity.findViewById(R.id.recyclerview_cat);
        waitFor(() -> count(strip) == 2);
        long end = System.currentTimeMillis() + 1000;
        // Busy-waits one second of wall time so a late answer could still arrive. The spinner must
        // then still be visible and the list's count still -1.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progrss_home).getVisibility());
        assertEquals(-1, count(activity.findViewById(R.id.recyclerview_home)));
    }

    @Test
    public void anErrorStatusLeavesTheStripEmpty() throws Exception {
        useBackend();
        // Every request path then begins with /missing/, as in /missing/getCategory. BackendServer
        // matches no route for such a path and answers 404.
        Config.URL = backend().baseUrl() + "missing/";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // After the one-second wait, the 404 must have left the category strip's count at -1.
        assertEquals(-1, count(activity.findViewById(R.id.recyclerview_cat)));
    }
}
