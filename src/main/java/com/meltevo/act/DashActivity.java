/*
 * Shows a menu of five cards, each of which starts one screen: trending, categories, status saver,
 * favourites or downloads. Before that it requests storage write permission and tries to create an
 * app-named folder on external storage. Every card tap repeats the folder creation after starting
 * its screen.
 */
package com.meltevo.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.meltevo.R;

import java.io.File;

public class DashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dash);

        // Each card is bound to exactly one destination activity in the listeners below.
        CardView lout_trending = findViewById(R.id.lout_trending);
        CardView lout_categories = findViewById(R.id.lout_categories);
        CardView lout_status_saver = findViewById(R.id.lout_status_saver);
        CardView lout_fav = findViewById(R.id.lout_fav);
        CardView lout_downloaded = findViewById(R.id.lout_downloaded);

        // Only on API 23 and up; the request does not block, so the folder attempt below runs
        // before the user answers.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

        // Final so the click lambdas can capture it. On a first launch the permission may not be
        // granted yet, so this attempt can fail.
        final File folder = new File(Environment.getExternalStorageDirectory(), this.getResources().getString(R.string.app_name));
        folder.mkdirs();
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // After starting the screen, the handler retries the folder creation. A folder that could
        // not be made at creation time, because permission was still pending, is made on the next
        // tap once write access is granted.
        lout_trending.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),TrendingActivity.class);
            startActivity(intent);
            folder.mkdirs();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        });

        // Same pattern: opens the category grid, then retries the folder.
        lout_categories.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),CategoryActivity.class);
            startActivity(intent);
            folder.mkdirs();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        });

        // Opens the status saver screen and retries the folder.
        lout_status_saver.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),WhatsSaver.class);
            startActivity(intent);
            folder.mkdirs();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        });

        // Opens favourites and retries the folder.
        lout_fav.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),FavActivity.class);
            startActivity(intent);
            folder.mkdirs();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        });

        // Opens downloads and retries the folder.
        lout_downloaded.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),DownloadedActivity.class);
            startActivity(intent);
            folder.mkdirs();
            if (!folder.exists()) {
                folder.mkdirs();
            }
        });
    }
}
