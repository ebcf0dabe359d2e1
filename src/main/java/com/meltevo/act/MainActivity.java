/*
 * Hosts a two-page ViewPager, Home at position 0 and Populer at 1, under a title bar and two tab
 * buttons. Tapping a tab and swiping both run the same steps: set the title, swap the two tab
 * icons and move the pager, so the header always matches the shown page. It also creates a folder
 * named after the app at the root of external storage and adds a native banner. Back on the second
 * page returns to the first, and back on the first leaves.
 */
package com.meltevo.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltevo.R;
import com.meltevo.adt.PGAdpter;
import com.meltevo.utl.Ads;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_home;
    private ImageView img_trending;
    private TextView txt_title;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // mkdirs returns false when the folder already exists or cannot be made, so the second
        // call under exists() only retries the failed case.
        File apkStorage = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        apkStorage.mkdirs();
        if (!apkStorage.exists()) {
            apkStorage.mkdirs();
        }
        Ads.initNativeBanner(this, findViewById(R.id.native_banner_ad_container));
        this.img_home = findViewById(R.id.img_home);
        this.img_trending = findViewById(R.id.img_trending);
        RelativeLayout linl_home = findViewById(R.id.lout_home);
        RelativeLayout linl_trend = findViewById(R.id.lout_tred);
        linl_home.setOnClickListener(this);
        linl_trend.setOnClickListener(this);
        this.txt_title = findViewById(R.id.txt_title);
        this.viewpager = findViewById(R.id.viewpager);
        // PGAdpter gets the support fragment manager, so the pages are fragments owned by this
        // activity.
        PGAdpter adapter = new PGAdpter(getSupportFragmentManager());
        this.viewpager.setAdapter(adapter);
        this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Swipes land here; both branches move the pager to the page it is already on and
            // repeat the title and icon updates done by the tab taps. Positions other than 0 and 1
            // change nothing.
            public void onPageSelected(int position) {
                if (position == 0) {
                    MainActivity.this.viewpager.setCurrentItem(position);
                    MainActivity.this.txt_title.setText("Home");
                    MainActivity.this.img_trending.setImageDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ic_trending_drawer_unselected));
                    MainActivity.this.img_home.setImageDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ic_icon_home_drawer_selected));
                    MainActivity.this.viewpager.setCurrentItem(0);
                } else if (position == 1) {
                    MainActivity.this.viewpager.setCurrentItem(position);
                    MainActivity.this.txt_title.setText("Populer");
                    MainActivity.this.img_home.setImageDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ic_icon_home_drawer_unselected));
                    MainActivity.this.img_trending.setImageDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ic_trending_drawer_selected_new));
                    MainActivity.this.viewpager.setCurrentItem(1);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int position) {
            }
        });
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay
        // created while swiping.
        this.viewpager.setOffscreenPageLimit(1);
        this.txt_title = findViewById(R.id.txt_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SignikaNegative-Semibold.ttf");
        this.txt_title.setTypeface(typeface);
        // Sends a fixed web address in an ACTION_VIEW intent, which the system hands to whichever
        // app handles such links.
        this.findViewById(R.id.lout_win).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play35.qureka.com/"));
            startActivity(intent);
        });

    }

    /**
     * Clicks from both tab layouts come here by view id; setCurrentItem then fires onPageSelected,
     * which sets the same title and icons again. Any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lout_home:
                this.txt_title.setText("Home");
                this.img_trending.setImageDrawable(getResources().getDrawable(R.drawable.ic_trending_drawer_unselected));
                this.img_home.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_home_drawer_selected));
                this.viewpager.setCurrentItem(0);
                return;
            case R.id.lout_tred:
                this.txt_title.setText("Populer");
                this.img_home.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_home_drawer_unselected));
                this.img_trending.setImageDrawable(getResources().getDrawable(R.drawable.ic_trending_drawer_selected_new));
                this.viewpager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }

    /**
     * Back on page 1 goes to page 0 instead of closing; only page 0 passes back to the system.
     */
    public void onBackPressed() {

        if (this.viewpager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else if (this.viewpager.getCurrentItem() == 1) {
            this.viewpager.setCurrentItem(0);
        }
    }
}
