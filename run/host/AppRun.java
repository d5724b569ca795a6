// The README's run: starts the app's server stand-in and the device, launches the manifest's launcher
// activity under Robolectric as Android would, walks through the app's jobs the way a user taps, follows
// every activity the app starts and saves a PNG of each screen in target/run/screens/.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.view.VideoSliceSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * A Robolectric test class that drives the app by hand through Device, so each started activity is
 * launched only when next() follows it, and check() turns any missing screen into an
 * AssertionError that ends the test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    private static final String TAG = "AppRun";
    /**
     * The shadow of this application records every intent the app passes to startActivity; next()
     * and the log calls both take intents from that one queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tour() throws Exception {
        // install clears Device.stack, resets the app's static fields and starts the server, so it
        // has to run before start() in each test.
        Device.install();
        Activity splash = start();
        // waitFor idles the main looper in 20 ms steps until LL_Main is visible or 20 s pass; on
        // time-out check throws and the tour stops here.
        check(Device.waitFor(() -> splash.findViewById(R.id.LL_Main).getVisibility() == View.VISIBLE, 20000), "trending grid on the splash");
        // A condition that is never true turns waitFor into a 1.5 s pause during which the main
        // looper keeps running, so posted work can finish before the screenshot.
        Device.waitFor(() -> false, 1500);
        shot(splash, "01_splash");
        splash.findViewById(R.id.main).performClick();
        // getNextStartedActivity removes the tile's intent from the queue, so it is only printed
        // and never launched; the next intent left is the one btnGetStarted starts.
        log("trending tile opens", shadowOf(app).getNextStartedActivity());
        splash.findViewById(R.id.btnGetStarted).performClick();

        // next waits up to 180 s for the app to start an activity, launches it as a new controller
        // on Device.stack and requires this simple class name.
        Activity dashboard = next("Roma_DashboardActivity");
        check(Device.waitFor(() -> ((android.view.ViewGroup) dashboard.findViewById(R.id.viewpager)).getChildCount() > 0, 20000), "templates on the dashboard");
        Device.waitFor(() -> false, 1500);
        shot(dashboard, "02_dashboard");
        dashboard.findViewById(R.id.btnCreate).performClick();

        Activity template = next("Roma_VideoplayActivity");
        Device.waitFor(() -> false, 1000);
        shot(template, "03_template_rate_dialog");
        // The template screen opens with a dialog; getLatestDialog finds it and btnLater is
        // pressed before the plain screen is captured.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLater).performClick();
        shot(template, "04_template");
        template.findViewById(R.id.btndownload).performClick();
        shot(template, "05_download");

        Activity media = next("Roma_MediaActivity");
        GridView grid = media.findViewById(R.id.grid_images);
        check(Device.waitFor(() -> grid.getChildCount() >= 2, 20000), "photos in the picker");
        // The wait above guarantees at least two laid-out children, so getChildAt(0) and
        // getChildAt(1) are non-null when the two photos are clicked.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Device.waitFor(() -> false, 1500);
        shot(media, "06_media_two_photos");
        media.findViewById(R.id.btnDoneSelection).performClick();

        Activity editor = next("Roma_VideoEditorActivity");
        shot(editor, "07_editor");
        editor.findViewById(R.id.imgsave).performClick();
        shot(editor, "08_save_dialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Activity share = next("Roma_VideoshareActivity");
        log("rendered", share.getIntent().getStringExtra(Constant.VIDEO_PATHSHARE));
        shot(share, "09_share");
        share.findViewById(R.id.btnShare).performClick();
        // As with the trending tile, the share intent is consumed by this log and not launched.
        log("share opens", shadowOf(app).getNextStartedActivity());
        share.findViewById(R.id.btnBack).performClick();

        // back() only returns the editor if the share screen is finishing by now, because
        // Device.top destroys finishing controllers and restarts the one left on top.
        editor = back("Roma_VideoEditorActivity");
        editor.findViewById(R.id.imgaddmusic).performClick();
        Activity music = next("Roma_AddMusicActivity");
        shot(music, "10_add_music");
        music.findViewById(R.id.myaudio).performClick();
        Device.waitFor(() -> false, 1000);
        shot(music, "11_music_playing");
        music.findViewById(R.id.btn_save).performClick();
        // Saving music must start Roma_VideoEditorActivity through an intent, so it is followed as
        // a new controller rather than found with back().
        editor = next("Roma_VideoEditorActivity");
        shot(editor, "12_editor_with_music");
        editor.findViewById(R.id.imgdeletemusic).performClick();
        shot(editor, "13_editor_music_deleted");
        editor.onBackPressed();

        // back() requires every activity above the media picker to be finishing by now, since
        // top() removes only finishing controllers.
        Activity picker = back("Roma_MediaActivity");
        picker.findViewById(R.id.btnVideos).performClick();
        // The video grid appears only after btnVideos, so it is looked up again on each poll and
        // may be null until then.
        check(Device.waitFor(() -> picker.findViewById(R.id.grid_view_image_select) != null
                && ((GridView) picker.findViewById(R.id.grid_view_image_select)).getChildCount() >= 1, 20000), "videos in the picker");
        GridView videos = picker.findViewById(R.id.grid_view_image_select);
        Device.waitFor(() -> false, 1500);
        shot(media, "14_media_videos");
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Activity trimmer = next("Roma_Activity_Base_Video_TrimmerK4L");
        VideoSliceSeekBar slice = trimmer.findViewById(R.id.seekBar);
        // The slice bar's bounds are set directly to 1000 and 3000 before Save, giving the trimmer
        // a range narrower than the whole clip.
        slice.setLeftProgress(1000);
        slice.setRightProgress(3000);
        shot(trimmer, "15_trimmer");
        trimmer.findViewById(R.id.btnSave).performClick();
        editor = next("Roma_VideoEditorActivity");
        log("trimmed clip", editor.getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out));
        shot(editor, "16_editor_gallery_video");
        editor.findViewById(R.id.imgsave).performClick();
        // This time the save dialog is answered with btnremove instead of btnYes, and the
        // resulting share screen is captured under its own name.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnremove).performClick();
        share = next("Roma_VideoshareActivity");
        shot(share, "17_share_without_watermark");
        share.findViewById(R.id.btnHome).performClick();

        Activity home = next("Roma_DashboardActivity");
        home.findViewById(R.id.btnMyCreation).performClick();
        Activity creations = next("Roma_MyCreationActivity");
        Device.waitFor(() -> false, 3000);
        shot(creations, "18_my_creation");
        creations.findViewById(R.id.btnDelete).performClick();
        shot(creations, "19_delete_dialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        shot(creations, "20_my_creation_after_delete");
        creations.onBackPressed();

        home = back("Roma_DashboardActivity");
        // Back on the dashboard is expected to start Screenc_TrendingAppScreen rather than leave
        // the app; next() fails the run otherwise.
        home.onBackPressed();
        Activity trending = next("Screenc_TrendingAppScreen");
        Device.waitFor(() -> false, 1500);
        shot(trending, "21_trending");
        trending.findViewById(R.id.btnClose).performClick();
        // isFinishing is only printed, not checked, so the tour passes whether or not the trending
        // screen closes.
        log("closing the trending screen leaves the app", trending.isFinishing());
    }

    @Test
    public void offline() throws Exception {
        Device.install();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection; this test only requires that the
        // dashboard still starts, and it does not wait for the splash grid.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        shot(next("Roma_DashboardActivity"), "22_offline_dashboard");
    }

    private Activity start() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher activity; its class is loaded
        // by name, and asSubclass throws a ClassCastException if that class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Log.i(TAG, "launching " + launch.getComponent().getClassName());
        return Device.launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    private Activity next(String name) {
        // awaitNext returns null on time-out, which check reports as "got null".
        Activity activity = Device.awaitNext(180000);
        check(activity != null && activity.getClass().getSimpleName().equals(name), name + " started, got " + activity);
        // Half a second of looper time after the launch lets the new screen's posted work run
        // before the caller touches its views.
        Device.waitFor(() -> false, 500);
        return activity;
    }

    private Activity back(String name) {
        // top() returns null once the stack is empty, and the check reports that.
        Activity activity = Device.top();
        check(activity != null && activity.getClass().getSimpleName().equals(name), "back on " + name + ", got " + activity);
        return activity;
    }

    private void shot(Activity activity, String name) throws Exception {
        // screenshot idles the looper, then draws the window, plus any showing dialog centred over
        // a dimmed layer, into target/run/screens/<name>.png.
        File file = Device.screenshot(activity, name);
        System.out.println("screen: " + file);
    }

    private static void log(String what, Object value) {
        System.out.println(what + ": " + value);
    }

    private static void check(boolean ok, String what) {
        if (!ok) throw new AssertionError("run stopped: no " + what);
        // Each passed check is printed, so the output shows how far the run got.
        System.out.println("ok: " + what);
    }
}
