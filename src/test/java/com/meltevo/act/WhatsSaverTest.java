/*
 * Builds status folders under Media/.Statuses for the three apps the saver scans. It checks the
 * grid, the card dialog's save, preview and share actions, the share counter, and the empty
 * message. Folders made by statusFile are removed after each test.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.count;
import static com.meltevo.AppHarness.follow;
import static com.meltevo.AppHarness.nextStarted;
import static com.meltevo.AppHarness.removeStatusFolders;
import static com.meltevo.AppHarness.statusFile;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.utl.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhatsSaverTest {

    @After
    public void tearDown() throws Exception {
        removeStatusFolders();
    }

    /**
     * A tap on a card opens a dialog, and the latest dialog is that card's. Each caller must
     * therefore open the card just before using it.
     */
    private static Dialog openCard(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheStatusesOfTheThreeAppsAndSavesOneToTheFolderOfItsApp() throws Exception {
        statusFile("WhatsApp/Media/.Statuses/a.jpg");
        // The .txt file beside the image is left out, so two folders with three files give two
        // cards.
        statusFile("WhatsApp/Media/.Statuses/notes.txt");
        File business = statusFile("WhatsApp Business/Media/.Statuses/b.mp4");
        WhatsSaver saver = Robolectric.setupActivity(WhatsSaver.class);
        RecyclerView grid = saver.findViewById(R.id.rv_status);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, count(grid));

        // Card 1 is the second app's video. Saving copies it, under the same name and length, into
        // a subfolder named for its source app.
        openCard(grid, 1).findViewById(R.id.lout_save).performClick();
        File saved = new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsAppBusiness/b.mp4");
        assertEquals(business.length(), saved.length());

        // Preview from a scanned folder opens Images with atype "1", the mode that offers download
        // and share.
        openCard(grid, 0).findViewById(R.id.lout_preview).performClick();
        Intent preview = nextStarted();
        assertEquals(Images.class.getName(), preview.getComponent().getClassName());
        assertEquals("1", preview.getStringExtra("atype"));

        // The saved button leads on to Saved.
        saver.findViewById(R.id.lout_saved).performClick();
        follow(Saved.class);
    }

    @Test
    public void theShareCounterRunsUpToSevenThenStartsAgain() throws Exception {
        // A status in the third app's folder, so that folder is scanned as well.
        statusFile("GBWhatsApp/Media/.Statuses/c.jpg");
        WhatsSaver saver = Robolectric.setupActivity(WhatsSaver.class);
        RecyclerView grid = saver.findViewById(R.id.rv_status);
        waitFor(() -> grid.getChildCount() == 1);
        List<String> counts = new ArrayList<>();
        // Each of the nine shares opens a chooser. The counter reads 1 after the first share and
        // wraps to 0 on the eighth, the same cycle ImagesTest sees on its screen.
        for (int i = 0; i < 9; i++) {
            openCard(grid, 0).findViewById(R.id.lout_share).performClick();
            assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
            counts.add(Config.getALLState(saver));
        }
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "0", "1"), counts);
    }

    @Test
    public void saysSoWhenThereAreNoStatuses() {
        // With no status folders created in this test, only the message shows.
        WhatsSaver saver = Robolectric.setupActivity(WhatsSaver.class);
        assertEquals(View.VISIBLE, saver.findViewById(R.id.textView).getVisibility());
    }
}
