/*
 * Checks that MainActivity's pager, title and drawer icons stay in step however the page changes,
 * whether by tapping a drawer row or by setting the pager item. It also checks that back first
 * returns to page 0 and only then finishes.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.useBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the resource id that the drawable was created from, through Robolectric's shadow, so
     * icon state is compared by id rather than by pixels.
     */
    private static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapsAndSwipesKeepTitleAndIconsInStepAndBackReturnsHome() throws Exception {
        useBackend();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView title = activity.findViewById(R.id.txt_title);

        // The trending row selects page 1. Its title and the selected/unselected icon pair follow.
        activity.findViewById(R.id.lout_tred).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Populer", title.getText().toString());
        assertEquals(R.drawable.ic_trending_drawer_selected_new, icon(activity, R.id.img_trending));
        assertEquals(R.drawable.ic_icon_home_drawer_unselected, icon(activity, R.id.img_home));

        // Changing the page in code, with no tap, is expected to update the title and icons just
        // as the tap did.
        pager.setCurrentItem(0);
        assertEquals("Home", title.getText().toString());
        assertEquals(R.drawable.ic_trending_drawer_unselected, icon(activity, R.id.img_trending));
        assertEquals(R.drawable.ic_icon_home_drawer_selected, icon(activity, R.id.img_home));

        pager.setCurrentItem(1);
        assertEquals("Populer", title.getText().toString());
        // On page 1, back goes to page 0 and keeps the activity. On page 0, a second back finishes
        // it.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Home", title.getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The finished activity's views can still be clicked. This row opens a web page through
        // ACTION_VIEW with an https address.
        activity.findViewById(R.id.lout_win).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://"));
    }
}
