/*
 * Lists the files of the saved-statuses folder in a grid and reads the folder again on refresh. A
 * tap opens Images with atype "0", the saved-file mode that offers delete. An empty or absent
 * folder shows the text view instead.
 */
package com.meltevo.act;

import static com.meltevo.AppHarness.nextStarted;
import static com.meltevo.AppHarness.removeStatusFolders;
import static com.meltevo.AppHarness.statusFile;
import static com.meltevo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {

    @After
    public void tearDown() throws Exception {
        removeStatusFolders();
    }

    @Test
    public void listsTheSavedStatusesAgainOnRefreshAndATapOpensTheViewerWithDelete() throws Exception {
        // Created before the activity starts, so the first read finds exactly one file.
        File saved = statusFile("WhatsAppStatusesDir/Media/WhatsApp/s.jpg");
        Saved activity = Robolectric.setupActivity(Saved.class);
        RecyclerView grid = activity.findViewById(R.id.rv_status);
        waitFor(() -> grid.getChildCount() == 1);
        // A file added after startup shows only once onRefresh reads the folder again, and the
        // grid then grows to 2.
        statusFile("WhatsAppStatusesDir/Media/WhatsApp/t.mp4");
        activity.onRefresh();
        waitFor(() -> grid.getChildCount() == 2);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent viewer = nextStarted();
        assertEquals(Images.class.getName(), viewer.getComponent().getClassName());
        // Position 0 is not pinned to s.jpg; the check only requires the path to lie in the saved
        // folder.
        assertTrue(viewer.getStringExtra("image").startsWith(saved.getParent()));
        assertEquals("0", viewer.getStringExtra("atype"));
    }

    @Test
    public void saysSoWhenTheFolderIsEmptyOrMissing() throws Exception {
        // With no folder at all, the message is visible right after setup. With an empty folder it
        // appears only later, so that check has to wait.
        Saved missing = Robolectric.setupActivity(Saved.class);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.textView).getVisibility());

        assertTrue(new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp").mkdirs());
        Saved empty = Robolectric.setupActivity(Saved.class);
        waitFor(() -> empty.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
    }
}
