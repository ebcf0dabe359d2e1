/*
 * Scans three fixed status folders once, on create. Their image, gif and video files become
 * ModelStatus rows, each tagged with the index of its folder as type, and WAPAdapter shows them in
 * a three-column grid. Nothing rescans later, so files that appear afterwards show only when the
 * screen is created again. The back button finishes the screen and the saved button opens Saved.
 */
package com.meltevo.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.adt.WAPAdapter;
import com.meltevo.mdl.ModelStatus;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the statuses that WhatsApp (type 0), GBWhatsApp (1) and WhatsApp Business (2) keep.
 * A tap offers share, save and preview.
 */
public class WhatsSaver extends AppCompatActivity {
    /**
     * The status folders, indexed by type.
     */
    static final String[] FOLDERS = {
            "/storage/emulated/0/WhatsApp/Media/.Statuses/",
            "/storage/emulated/0/GBWhatsApp/Media/.Statuses/",
            "/storage/emulated/0/WhatsApp Business/Media/.Statuses/"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_saver);
        findViewById(R.id.lout_back).setOnClickListener(v -> finish());
        findViewById(R.id.lout_saved).setOnClickListener(v -> startActivity(new Intent(this, Saved.class)));

        ArrayList<ModelStatus> data = new ArrayList<>();
        for (int type = 0; type < FOLDERS.length; type++) {
            // listFiles returns null for a folder that is missing or unreadable. Such a folder is
            // skipped, so a device with only WhatsApp lists just type 0.
            File[] files = new File(FOLDERS[type]).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // The same kinds of file as Saved lists: ".jpg", ".mp4" and names ending in "gif".
                String name = file.getName();
                // Files of any other kind are left out without a message.
                if (name.endsWith(".jpg") || name.endsWith("gif") || name.endsWith(".mp4")) {
                    // Cutting the last four characters drops the extension, so "clip.mp4" becomes
                    // "clip". The type is the loop index, which lets the grid tell which app the
                    // file came from.
                    data.add(new ModelStatus(file.getAbsolutePath(), name.substring(0, name.length() - 4), type, false));
                }
            }
        }
        // The adapter is still set when nothing was found, so the grid is empty and the text
        // explains why.
        if (data.isEmpty()) {
            TextView textView = findViewById(R.id.textView);
            textView.setVisibility(View.VISIBLE);
            textView.setText("No Status Available Check Out some Status & come back again...");
        }
        RecyclerView rv = findViewById(R.id.rv_status);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(new WAPAdapter(this, data));
    }
}
