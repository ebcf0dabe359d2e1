/*
 * Checks that the category grid fills from the backend and that picking a card hands that card's
 * category on to MainActivity through the static Config.CategoryID.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.count;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.useBackend;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.utl.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void listsTheCategoriesAndATapOpensMainWithThatCategory() throws Exception {
        useBackend();
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recyclerview_category);
        // Both the adapter count and the laid-out children must reach 2, so that the tap below
        // finds a bound view holder. The progress bar must be gone by then.
        waitFor(() -> count(grid) == 2 && grid.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_category).getVisibility());

        // Position 1 is the second card. Its category id is expected to be "2", and it must be
        // stored in Config by the time MainActivity has started.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        follow(MainActivity.class);
        assertEquals("2", Config.CategoryID);
    }
}
