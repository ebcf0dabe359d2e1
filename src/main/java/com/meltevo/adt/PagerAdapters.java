/*
 * Keeps fragments and their titles for a ViewPager in two parallel lists that addFragment fills,
 * and serves both by position. A tab can take a custom view from getTabView, which inflates a
 * layout holding the title and an icon. It can also take a page title from getPageTitle, where an
 * ImageSpan draws the icon over the first of three leading spaces. Icons come from two-entry
 * arrays indexed by position, so only positions 0 and 1 have one.
 */
package com.meltevo.adt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meltevo.R;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapters extends FragmentPagerAdapter {
    private Context context;

    public PagerAdapters(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Index i in both lists belongs to the same page; addFragment adds to both together, so they
     * always stay the same length.
     */
    private final List<Fragment> myFragments = new ArrayList<>();
    private final List<String> myFragmentTitles = new ArrayList<>();

    public void addFragment(Fragment fragment, String title) {
        myFragments.add(fragment);
        myFragmentTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return myFragments.get(position);
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    /**
     * Indexed by page position: 0 gets ic_recent and 1 gets ic_popular.
     */
    private int[] customImageResId = {
            R.drawable.ic_recent,
            R.drawable.ic_popular
    };

    private int[] imageResId = {
            R.drawable.ic_recent,
            R.drawable.ic_popular
    };

    public View getTabView(int position) {
        // With a null parent, the root layout parameters of custom_tab_item are not applied at
        // inflation.
        View tab = LayoutInflater.from(context).inflate(R.layout.custom_tab_item, null);
        TextView tab_item_txt = tab.findViewById(R.id.tab_item_txt);
        tab_item_txt.setText(myFragmentTitles.get(position));
        ImageView tab_item_view = tab.findViewById(R.id.tab_item_view);
        tab_item_view.setImageResource(customImageResId[position]);
        return tab;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Drawable image = context.getResources().getDrawable(imageResId[position]);
        // An ImageSpan draws nothing sensible without bounds; the intrinsic size draws the icon at
        // its natural dimensions.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

        // For the title "Recent" the text becomes three spaces followed by "Recent". The span
        // covers index 0 to 1, so the icon replaces the first space and the other two spaces
        // separate it from the word.
        SpannableString sb = new SpannableString("   " + myFragmentTitles.get(position));
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }


}
