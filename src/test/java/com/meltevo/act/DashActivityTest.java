/*
 * Taps each dashboard card in turn and checks the explicit intent that the tap starts. It then
 * checks that setting up the dashboard alone made the app's folder on external storage.
 */
package com.meltevo.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.meltevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DashActivityTest {

    @Test
    public void eachCardOpensItsScreenAndTheAppFolderIsMade() {
        DashActivity dash = Robolectric.setupActivity(DashActivity.class);
        // The two arrays are paired by index, so a card and its expected screen must stay at the
        // same position.
        int[] cards = {R.id.lout_trending, R.id.lout_categories, R.id.lout_status_saver, R.id.lout_fav, R.id.lout_downloaded};
        Class<?>[] screens = {TrendingActivity.class, CategoryActivity.class, WhatsSaver.class, FavActivity.class, DownloadedActivity.class};
        for (int i = 0; i < cards.length; i++) {
            dash.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own tap.
            Intent started = shadowOf(dash).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Nothing in the test creates this folder, so it must come from the activity's setup.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Video Status").isDirectory());
    }
}
