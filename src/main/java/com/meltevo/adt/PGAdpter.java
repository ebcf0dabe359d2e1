/*
 * Hands the pager a newly built fragment each time it asks for a page. The count is fixed at 2, so
 * only positions 0 and 1 are ever asked for.
 */
package com.meltevo.adt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meltevo.frg.ContentFragment;
import com.meltevo.frg.Hm;

/**
 * The two pages of MainActivity: Home, then the Popular feed.
 */
public class PGAdpter extends FragmentPagerAdapter {

    public PGAdpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives the Popular page.
        return position == 0 ? new Hm() : ContentFragment.newInstance("Popular");
    }

    @Override
    public int getCount() {
        return 2;
    }
}
