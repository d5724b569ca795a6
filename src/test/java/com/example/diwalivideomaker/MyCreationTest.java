/*
 * Checks the saved-videos screen, which lists the MP4s in the creations folder newest first, with
 * share and delete buttons on each row, and shows no rows when the folder is empty. Rows are read
 * from the recycler's first child, and the counts are awaited because the list can change after a
 * click returns.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.diwalivideomaker.activity.Roma_MyCreationActivity;
import com.example.diwalivideomaker.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Before
    public void setUp() throws Exception {
        Device.install();
    }

    private static ViewGroup grid(Activity a) {
        // Takes the recycler's first child as the container of rows, for counting and indexing
        // them.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.list_recyclerview)).getChildAt(0);
    }

    private static String name(Activity a, int row) {
        return ((TextView) grid(a).getChildAt(row).findViewById(R.id.txtVideoName)).getText().toString();
    }

    @Test
    public void savedVideosShowNewestFirstAndCanBeSharedAndDeleted() throws Exception {
        File folder = new File(Constant.getMyCreationVideoPath());
        File older = new File(folder, "VID_1.mp4"), newer = new File(folder, "VID_2.mp4");
        File template = new File(Device.SAMPLES, "Video/template/diya.mp4");
        // The files are copied newest first and then given explicit modification times, so the
        // expected order comes from those times, not from the copy order or the names.
        Files.copy(template.toPath(), newer.toPath());
        Files.copy(template.toPath(), older.toPath());
        newer.setLastModified(2_000_000_000_000L);
        older.setLastModified(1_000_000_000_000L);

        Activity creations = Device.launch(Roma_MyCreationActivity.class, new Intent());
        assertTrue(Device.waitFor(() -> grid(creations).getChildCount() == 2, 5000));
        assertEquals("VID_2.mp4", name(creations, 0));
        assertEquals("VID_1.mp4", name(creations, 1));

        grid(creations).getChildAt(0).findViewById(R.id.btnShare).performClick();
        // Share starts a chooser around an ACTION_SEND whose stream is a content URI from the
        // app's FileProvider, not a file path.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.example.diwalivideomaker.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("VID_2.mp4"));

        grid(creations).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps both the file and its row.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(newer.exists());
        assertEquals(2, grid(creations).getChildCount());

        grid(creations).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // Yes deletes the file from disk; the row goes afterwards, so the count is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(Device.waitFor(() -> grid(creations).getChildCount() == 1, 5000));
        assertEquals("VID_1.mp4", name(creations, 0));
    }

    @Test
    public void anEmptyFolderShowsAnEmptyList() {
        Roma_MyCreationActivity creations = Device.launch(Roma_MyCreationActivity.class, new Intent());
        // myCreationModelArrayList is public, so the empty model list is checked directly.
        assertTrue(creations.myCreationModelArrayList.isEmpty());
        // waitFor returning false over 500 shows that no row appeared in that time.
        assertFalse(Device.waitFor(() -> grid(creations).getChildCount() > 0, 500));
    }
}
