/*
 * Opens the Images viewer on a status file with the extras it reads: "image", "type" and "atype".
 * It checks which buttons the viewer offers and what they do. Files with atype "1" get download
 * and share; files with atype "0" get delete. Status folders made by statusFile are removed after
 * each test so that runs stay separate.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.nextStarted;
import static com.meltevo.AppHarness.removeStatusFolders;
import static com.meltevo.AppHarness.statusFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltevo.R;
import com.meltevo.utl.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @After
    public void tearDown() throws Exception {
        removeStatusFolders();
    }

    /**
     * type is always "0" here; only the path and atype vary between tests.
     */
    private static Images open(File file, String atype) {
        Intent intent = new Intent().putExtra("image", file.getAbsolutePath()).putExtra("type", "0").putExtra("atype", atype);
        return Robolectric.buildActivity(Images.class, intent).setup().get();
    }

    /**
     * Collects, across the whole window, the views whose text contains the word, ignoring case. An
     * empty result means the word is not on screen.
     */
    private static ArrayList<View> shownWords(Images viewer, String word) {
        ArrayList<View> found = new ArrayList<>();
        viewer.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void aStatusFromTheSaverDownloadsAndSharesThroughTheFileProvider() throws Exception {
        File status = statusFile("WhatsApp/Media/.Statuses/a.jpg");
        Images viewer = open(status, "1");
        assertTrue(shownWords(viewer, "Delete").isEmpty());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.img_btn_download).getVisibility());

        viewer.findViewById(R.id.img_btn_download).performClick();
        // Download copies the status into the saved-statuses folder under its own name. Equal
        // lengths stand for a complete copy.
        assertEquals(status.length(), new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/a.jpg").length());

        viewer.findViewById(R.id.btn_share).performClick();
        Intent chooser = nextStarted();
        // The chooser wraps the send intent in EXTRA_INTENT. Its stream is a content URI under the
        // app's own authority, and its path ends with the source file's path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meltevo", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/WhatsApp/Media/.Statuses/a.jpg"));
    }

    @Test
    public void aSavedStatusDeletesAndCloses() throws Exception {
        File saved = statusFile("WhatsAppStatusesDir/Media/WhatsApp/s.jpg");
        Images viewer = open(saved, "0");
        // A saved file shows no "Save" text. Delete removes the file and closes the viewer.
        assertTrue(shownWords(viewer, "Save").isEmpty());
        viewer.findViewById(R.id.img_btn_delete).performClick();
        assertFalse(saved.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void openingAndEachShareStepTheCounterUpToSevenThenAgainFromZero() throws Exception {
        Images viewer = open(statusFile("WhatsApp/Media/.Statuses/v.mp4"), "1");
        List<String> counts = new ArrayList<>();
        // The counter already reads 1 right after opening. The eight share taps then give 2 to 7,
        // 0, and 1. Counting opening as step 1, the value is the step number modulo 8, so step 8
        // gives 0 and step 9 gives 1.
        counts.add(Config.getALLState(viewer));
        for (int i = 0; i < 8; i++) {
            viewer.findViewById(R.id.img_btn_share).performClick();
            counts.add(Config.getALLState(viewer));
        }
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "0", "1"), counts);
    }
}
