/*
 * Robolectric tests of the template screen, Roma_VideoplayActivity: its rate dialog, the template
 * download that leads to the media picker, a failed download, and back handling with the
 * fullscreen player. Tests reach the screen in one of two ways: as a user does, through the splash
 * and the dashboard (openTemplate), or directly, after setting the static Constant fields the
 * dashboard fills (template). Results are read from three places: the application shadow's queue
 * of started intents, the latest shown dialog and the ad preferences. getNextStartedActivity
 * consumes an intent, so each started screen is checked once.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.diwalivideomaker.activity.Roma_MediaActivity;
import com.example.diwalivideomaker.activity.Roma_VideoplayActivity;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AdsPrefUtils;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_SplashScreen;
import com.example.diwalivideomaker.utils.Constant;

import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreenTest {
    /**
     * Its shadow collects the intents started by the app's activities, which is how the tests see
     * the store page and the picker being opened.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test and ahead of any launch, so every test starts from the environment
        // Device sets up.
        Device.install();
    }

    /** The app's way in: the splash loads the config, Get Started, the dashboard's choose. */
    private Activity openTemplate() {
        Activity splash = Device.launch(Screenc_SplashScreen.class, new Intent());
        // Get Started is clicked only after the splash has shown its main layout, which the test
        // waits up to 20 s for.
        assertTrue(Device.waitFor(() -> splash.findViewById(R.id.LL_Main).getVisibility() == View.VISIBLE, 20000));
        splash.findViewById(R.id.btnGetStarted).performClick();
        Activity dashboard = Device.awaitNext(20000);
        // Create is clicked only once the dashboard's pager holds at least one page.
        assertTrue(Device.waitFor(() -> ((ViewGroup) dashboard.findViewById(R.id.viewpager)).getChildCount() > 0, 20000));
        dashboard.findViewById(R.id.btnCreate).performClick();
        Activity template = Device.awaitNext(20000);
        // Fails the test if create opened anything other than the template screen.
        assertTrue(template instanceof Roma_VideoplayActivity);
        return template;
    }

    private static View rateButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog was ever shown and when the latest one has been
        // dismissed, so assertNull on it checks that the rate dialog is closed or never opened.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    private String nextMediaPath() {
        // Consumes the next started intent, so a later call sees the one after it; the test fails
        // unless that intent targets the media picker.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Roma_MediaActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(Constant.VIDEO_PATH);
    }

    // J6: rate opens the store page and stores isRated; download writes the template with progress
    // and opens the picker; a second download goes through the ad flow to the same file.
    @Test
    public void rateThenDownloadOpensThePickerAndTheSavedFileLater() {
        Activity template = openTemplate();
        // The rate dialog is expected to be showing as soon as the template screen opens.
        rateButton(R.id.btnRate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // isRated reads as the default 0 until rating is stored, then as 1.
        assertEquals(1, new Screenc_AdsPrefUtils(template).getInt(Screenc_AppConstant.isRated, 0));
        // Rate also closes the dialog.
        assertNull(rateButton(R.id.btnRate));

        template.findViewById(R.id.btndownload).performClick();
        // Taken right after the click, while the download's progress dialog is the latest dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Device.waitFor(() -> !progress.isShowing(), 20000));
        // The progress text keeps its last value after the dialog closes: a float percentage,
        // "100.0" for a finished download.
        assertEquals("100.0", ((TextView) progress.findViewById(R.id.txtprogress)).getText().toString());
        File saved = new File(Constant.getVideoDownloadFolder(template), "diya/diya.mp4");
        assertEquals(saved.getPath(), nextMediaPath());
        // The saved file must have the same length as the served template file, so it was fully
        // written and not just created.
        assertEquals(new File(Device.SERVER_ROOT, "Video/template/diya.mp4").length(), saved.length());

        template.findViewById(R.id.btndownload).performClick();
        // peek leaves the intent queued for nextMediaPath to consume; the second download goes
        // through the ad flow, so the picker may start some time after the click.
        assertTrue(Device.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        assertEquals(saved.getPath(), nextMediaPath());
        // The ad flow is expected to leave IdentifyActivity empty once it has passed on to the
        // picker.
        assertEquals("", Screenc_AppConstant.IdentifyActivity);

        // A fresh launch with isRated stored must not show the rate dialog again.
        Device.launch(Roma_VideoplayActivity.class, new Intent());
        assertNull(rateButton(R.id.btnRate));
    }

    // Later only closes the dialog: nothing stored, nothing opened, and the next visit asks again.
    @Test
    public void laterClosesTheDialogAndItAsksAgain() {
        Activity template = openTemplate();
        rateButton(R.id.btnLater).performClick();
        assertNull(rateButton(R.id.btnLater));
        // Later starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, new Screenc_AdsPrefUtils(template).getInt(Screenc_AppConstant.isRated, 0));

        Device.launch(Roma_VideoplayActivity.class, new Intent());
        // With isRated still 0, a fresh template screen shows the rate dialog again.
        assertNotNull(rateButton(R.id.btnRate));
    }

    /** The template screen as the dashboard opens it for the given template. */
    private static Activity template(String videoid) {
        // These fields are static, so they stay set for any later launch in the same test; the
        // three URL prefixes are all built on VideoMainUrl, for example videorufhalf =
        // VideoMainUrl + "template/".
        Constant.videoid = videoid;
        Constant.thumbhalf = Constant.VideoMainUrl + "thumb/";
        Constant.videohalf = Constant.VideoMainUrl + "preview/";
        Constant.videorufhalf = Constant.VideoMainUrl + "template/";
        return Device.launch(Roma_VideoplayActivity.class, new Intent());
    }

    // A template the server doesn't have: the download dialog closes and nothing opens.
    @Test
    public void aFailedDownloadClosesItsDialog() {
        // "missing.jpg" names a template the server does not have, so the download fails.
        template("missing.jpg").findViewById(R.id.btndownload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Even on failure, the progress dialog must close within 20 s.
        assertTrue(Device.waitFor(() -> !progress.isShowing(), 20000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Back from the fullscreen player only leaves fullscreen; the next back leaves the screen.
    @Test
    public void backLeavesTheFullscreenPlayerFirst() {
        Activity template = template("diya.jpg");
        ((JzvdStd) template.findViewById(R.id.videoplayer)).fullscreenButton.performClick();
        // The player takes no back press in its first 300 ms of fullscreen.
        Device.waitFor(() -> false, 400);
        // The 400 ms wait above is past the player's 300 ms guard, so this first back only leaves
        // fullscreen and the screen must not finish.
        template.onBackPressed();
        assertFalse(template.isFinishing());
        // With fullscreen already left, the second back finishes the screen.
        template.onBackPressed();
        assertTrue(template.isFinishing());
    }
}
