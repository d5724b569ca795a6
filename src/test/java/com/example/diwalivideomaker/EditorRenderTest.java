/*
 * Robolectric end-to-end tests of the editor's save flow. photos() builds the launch intent, and
 * clickSave opens the save dialog, whose Yes, Remove and No buttons choose rendering with the
 * logo, rendering without it, or leaving. shared() waits for the share screen and checks that the
 * output is in the My Creation folder, is not empty and is listed in the MediaStore. Frames
 * sampled from the result then verify width, photo order and logo placement. Further tests cover a
 * failing render and a Unity ad shown on the way to the music screen.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.diwalivideomaker.activity.Roma_AddMusicActivity;
import com.example.diwalivideomaker.activity.Roma_VideoEditorActivity;
import com.example.diwalivideomaker.activity.Roma_VideoshareActivity;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AdsPrefUtils;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.utils.Constant;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import host.Device;
import host.Media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorRenderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String template = new File(Device.SAMPLES, "Video/template/diya.mp4").getAbsolutePath();
    /**
     * Whether this file exists after a render shows whether the logo path was taken.
     */
    private final File logo = new File(Environment.getExternalStorageDirectory(), ".logo.png");

    @Before
    public void setUp() throws Exception {
        Device.install();
        Constant.videoid = "diya.jpg";
        Constant.videohalf = "http://ads.example/Video/preview/";
    }

    @Test
    public void yesRendersThePhotosWithTheLogoAndOpensTheShareScreen() {
        Activity editor = Device.launch(Roma_VideoEditorActivity.class, photos(template, 2));
        Dialog save = clickSave(editor);
        save.findViewById(R.id.btnYes).performClick();
        String video = shared();
        // The logo pass replaced the first output, so only the logoed file is left.
        assertEquals(1, new File(Constant.getMyCreationVideoPath()).listFiles().length);
        assertTrue(logo.exists());
        // Timestamps are in microseconds, so this frame is one second in; the photo render with
        // the logo is 720 px wide.
        Bitmap frame = Media.frame(video, 1000000);
        assertEquals(720, frame.getWidth());
        assertTrue(logoAtTopRight(frame));

        // A second render, without the logo, hands on its own new file.
        clickSave(editor).findViewById(R.id.btnremove).performClick();
        // Remove renders again from the same editor; the new file must differ from the first, and
        // the first must survive.
        String second = shared();
        assertNotEquals(video, second);
        assertTrue(new File(video).exists());
    }

    @Test
    public void morePhotosThanSecondsEachShowAnEqualShareOfTheTemplate() {
        // Four photos on the 3-second template: 0.75 s each, so frames mid-slot show photo1,
        // photo2, photo1, photo2 in turn.
        Activity editor = Device.launch(Roma_VideoEditorActivity.class, photos(template, 4));
        clickSave(editor).findViewById(R.id.btnYes).performClick();
        String video = shared();
        // The colours photo1 and photo2 are expected to show, compared with a tolerance of 40 per
        // channel.
        int[] colors = {0x3F51B5, 0x009688};
        for (int i = 0; i < 4; i++) {
            // Slot i spans i * 0.75 s to (i + 1) * 0.75 s, and sampling its middle avoids the cut
            // between photos. For i = 2 that is 1.875 s, which is expected to show photo1.
            int c = Media.frame(video, 375000 + i * 750000L).getPixel(100, 200);
            int expected = colors[i % 2];
            assertTrue("slot " + i + ": " + Integer.toHexString(c),
                    Math.abs(Color.red(c) - Color.red(expected)) < 40
                            && Math.abs(Color.green(c) - Color.green(expected)) < 40
                            && Math.abs(Color.blue(c) - Color.blue(expected)) < 40);
        }
    }

    @Test
    public void removeWatermarkRendersTheGalleryVideoAfterTheRewardedAdWithoutTheLogo() throws Exception {
        // A gallery name with a space in it.
        String clip = Environment.getExternalStorageDirectory() + "/Movies/clip 1.mp4";
        Files.copy(Paths.get(Environment.getExternalStorageDirectory() + "/Movies/clip1.mp4"), Paths.get(clip));
        // Gallery mode uses the copied clip as both input and output path, with the template still
        // passed as VIDEO_PATH.
        Intent intent = new Intent(app, Roma_VideoEditorActivity.class)
                .putExtra(Constant.GALLERY_VIDEO, true)
                .putExtra(Constant.LOCAL_VIDEO_PATH, clip)
                .putExtra(Constant.LOCAL_VIDEO_PATH_out, clip)
                .putExtra(Constant.VIDEO_PATH, template);
        Activity editor = Device.launch(Roma_VideoEditorActivity.class, intent);
        clickSave(editor).findViewById(R.id.btnremove).performClick();
        String video = shared();
        // No logo file means the Remove path never wrote the logo.
        assertFalse(logo.exists());
        Bitmap frame = Media.frame(video, 1000000);
        // The gallery clip keeps a width of 360 px, unlike the 720 px photo render.
        assertEquals(360, frame.getWidth());
        assertFalse(logoAtTopRight(frame));
    }

    @Test
    public void noGoesBackWithoutRendering() {
        Activity editor = Device.launch(Roma_VideoEditorActivity.class, photos(template, 2));
        Dialog save = clickSave(editor);
        save.findViewById(R.id.btnNo).performClick();
        // No closes the dialog and finishes the editor without starting another screen.
        assertFalse(save.isShowing());
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailingPassDismissesTheProgressAndOpensNoShareScreen() {
        Activity editor = Device.launch(Roma_VideoEditorActivity.class,
                photos(new File(Device.SAMPLES, "Video/template/missing.mp4").getAbsolutePath(), 2));
        clickSave(editor).findViewById(R.id.btnYes).performClick();
        // The latest dialog after Yes is the progress loader, which must close once the pass fails
        // on the missing template.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(Device.waitFor(() -> !progress.isShowing(), 60000));
        // A half-second pause gives a late share-screen start time to appear before the check.
        Device.waitFor(() -> false, 500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aUnityAdOnTheWayToTheMusicScreenStartsNoRender() {
        Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(app);
        // Every call is an ad turn with a single "u" slot, so opening the music screen triggers a
        // Unity ad.
        prefs.putInt(Screenc_AppConstant.Priority, 1);
        prefs.putString(Screenc_AppConstant.AdsType, "u");
        prefs.putInt(Screenc_AppConstant.AdsTotalPosition, 1);
        // As the splash adds it with the config.
        UnityAds.addListener(new Screenc_Ads_Manage_Class.scrUnityAdsListener());
        Activity editor = Device.launch(Roma_VideoEditorActivity.class, photos(template, 2));
        editor.findViewById(R.id.imgaddmusic).performClick();
        assertTrue(Device.awaitNext(5000) instanceof Roma_AddMusicActivity);
        // No dialog at all: the ad's finish must only lead on to the music screen and must not
        // start a render with its loader.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** count photos, photo1 and photo2 by turns. */
    private Intent photos(String videoPath, int count) {
        String dcim = Environment.getExternalStorageDirectory() + "/DCIM/";
        ArrayList<ImageModel> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // i % 2 + 1 alternates the names, so a count of 4 gives photo1, photo2, photo1, photo2
            // with ids 1 to 4.
            String name = "photo" + (i % 2 + 1) + ".jpg";
            images.add(new ImageModel(i + 1, name, dcim + name, true));
        }
        return new Intent(app, Roma_VideoEditorActivity.class)
                .putParcelableArrayListExtra(Constant.INTENT_EXTRA_IMAGES, images)
                .putExtra(Constant.VIDEO_PATH, videoPath)
                .putExtra(Constant.OLD_VIDEO_PATH, videoPath);
    }

    private static Dialog clickSave(Activity editor) {
        editor.findViewById(R.id.imgsave).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        // The Remove button being present confirms that this is the save dialog.
        assertNotNull(save.findViewById(R.id.btnremove));
        return save;
    }

    /** Waits for the share screen; checks its file is in My Creation and in the MediaStore. */
    private String shared() {
        // Up to 180 s, because the render actually runs.
        Activity share = Device.awaitNext(180000);
        assertTrue(String.valueOf(share), share instanceof Roma_VideoshareActivity);
        String video = share.getIntent().getStringExtra(Constant.VIDEO_PATHSHARE);
        // File equality compares the parent folder as a path, not as a raw string.
        assertEquals(new File(Constant.getMyCreationVideoPath()), new File(video).getParentFile());
        assertTrue(new File(video).length() > 0);
        boolean listed = false;
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            while (c.moveToNext()) listed |= video.equals(c.getString(0));
        }
        assertTrue(listed);
        return video;
    }

    /** The logo (amber, as getlogo decodes it) sits 5 px from the top right; reads its lower middle. */
    private boolean logoAtTopRight(Bitmap frame) {
        Bitmap mark = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_logo);
        // x is the logo's centre column, with the logo's right edge 5 px in from the frame's; y is
        // 7/8 of the way down the logo. For a 100 x 80 logo on a 720 px frame this reads (665,
        // 75).
        int c = frame.getPixel(frame.getWidth() - 5 - mark.getWidth() / 2, 5 + mark.getHeight() * 7 / 8);
        // Amber test: strong red, green between 161 and 204, and little blue.
        return Color.red(c) > 200 && Color.green(c) > 160 && Color.green(c) < 205 && Color.blue(c) < 100;
    }
}
