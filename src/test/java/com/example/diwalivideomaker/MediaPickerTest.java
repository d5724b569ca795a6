/*
 * Drives the media picker on a Robolectric device prepared by Device.install, with sample photos
 * under DCIM and one clip under Movies on external storage. The tests choose photos and check the
 * Intent sent to the editor, refuse an empty choice, open the trimmer from the videos tab, and
 * check how the videos fragment reloads. openPicker and openVideos wait for the grids to fill
 * before any tap, because the picker loads its media while the test keeps running.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.example.diwalivideomaker.activity.Roma_Activity_Base_Video_TrimmerK4L;
import com.example.diwalivideomaker.activity.Roma_MediaActivity;
import com.example.diwalivideomaker.activity.Roma_VideoEditorActivity;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Passed as VIDEO_PATH and expected back unchanged in every Intent the picker starts.
     */
    private final String template = new File(Device.SAMPLES, "Video/template/diya.mp4").getAbsolutePath();
    private final String storage = Environment.getExternalStorageDirectory().getPath();

    @Before public void setUp() throws Exception { Device.install(); }

    /**
     * Waits for at least two children in the image grid, because the tests tap positions 0 and 1.
     */
    private Activity openPicker() {
        Activity media = Device.launch(Roma_MediaActivity.class, new Intent().putExtra(Constant.VIDEO_PATH, template));
        GridView grid = media.findViewById(R.id.grid_images);
        assertTrue(Device.waitFor(() -> grid.getChildCount() >= 2, 20000));
        return media;
    }

    /**
     * Waits for the videos adapter to hold exactly one item, the single sample clip.
     */
    private Activity openVideos() {
        Activity media = openPicker();
        media.findViewById(R.id.btnVideos).performClick();
        assertTrue(Device.waitFor(() -> videos(media) == 1, 20000));
        return media;
    }

    /**
     * Returns 0 while the videos grid or its adapter does not exist yet, so waitFor can poll
     * before the fragment's view is built.
     */
    private static int videos(Activity media) {
        GridView grid = media.findViewById(R.id.grid_view_image_select);
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /**
     * Passes i as both position and id; the child must already be laid out, or getChildAt returns
     * null.
     */
    private static void tap(GridView grid, int i) {
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test public void chosenPhotosOpenTheEditorOverTheTemplate() {
        Activity media = openPicker();
        GridView grid = media.findViewById(R.id.grid_images);
        tap(grid, 0);
        tap(grid, 1);
        media.findViewById(R.id.btnDoneSelection).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Roma_VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ImageModel> images = next.getParcelableArrayListExtra(Constant.INTENT_EXTRA_IMAGES);
        // Comparing sets keeps the test independent of the order in which the images are listed.
        Set<String> paths = new HashSet<>();
        for (ImageModel m : images) paths.add(m.path);
        assertEquals(Set.of(storage + "/DCIM/photo1.jpg", storage + "/DCIM/photo2.jpg"), paths);
        assertEquals(template, next.getStringExtra(Constant.VIDEO_PATH));
        assertEquals(template, next.getStringExtra(Constant.OLD_VIDEO_PATH));
    }

    @Test public void doneWithNothingSelectedIsRefused() {
        Activity media = openPicker();
        GridView grid = media.findViewById(R.id.grid_images);
        // With no image tapped, Done only shows a toast.
        media.findViewById(R.id.btnDoneSelection).performClick();
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());
        tap(grid, 0);
        tap(grid, 0); // a second tap clears the choice
        // Resetting makes sure the second check cannot pass on the first toast.
        ShadowToast.reset();
        media.findViewById(R.id.btnDoneSelection).performClick();
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test public void tappingAGalleryVideoOpensTheTrimmer() {
        Activity media = openPicker();
        media.findViewById(R.id.btnVideos).performClick();
        assertTrue(Device.waitFor(() -> media.findViewById(R.id.grid_view_image_select) != null
                && ((GridView) media.findViewById(R.id.grid_view_image_select)).getChildCount() >= 1, 20000));
        // Done is hidden on the videos tab, because a tap on a video goes straight to the trimmer.
        assertEquals(View.GONE, media.findViewById(R.id.btnDoneSelection).getVisibility());
        tap(media.findViewById(R.id.grid_view_image_select), 0);
        Intent[] next = new Intent[1];
        // next is a one-slot array so the lambda can keep the Intent it finds.
        assertTrue(Device.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
        assertEquals(Roma_Activity_Base_Video_TrimmerK4L.class.getName(), next[0].getComponent().getClassName());
        assertEquals(storage + "/Movies/clip1.mp4", next[0].getStringExtra(Constant.LOCAL_VIDEO_PATH));
        assertEquals(template, next[0].getStringExtra(Constant.VIDEO_PATH));
        // The picker finishes itself after it starts the trimmer.
        assertTrue(media.isFinishing());
    }

    @Test public void anAddedVideoReachesTheGridOnlyOnTheMainThread() throws Exception {
        Activity media = openVideos();
        Fragment videos = media.getFragmentManager().findFragmentById(R.id.fragment_container);
        // A second copy of the clip gives the reload two videos to find.
        Files.copy(new File(storage, "Movies/clip1.mp4").toPath(), new File(storage, "Movies/clip2.mp4").toPath());
        media.getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle(); // the reload starts
        ((Thread) ReflectionHelpers.getField(videos, "thread")).join();
        assertEquals(1, videos(media)); // the loader left the grid's list alone
        assertTrue(Device.waitFor(() -> videos(media) == 2, 5000));
    }

    @Test public void theVideosGridIsFilledAgainWhenItsViewIsRecreated() {
        Activity media = openVideos();
        Fragment videos = media.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Detaching and attaching rebuilds the fragment's view while the same fragment instance
        // stays, so the new grid must be loaded again.
        media.getFragmentManager().beginTransaction().detach(videos).commitNow();
        media.getFragmentManager().beginTransaction().attach(videos).commitNow();
        assertTrue(Device.waitFor(() -> videos(media) == 1, 5000));
    }
}
