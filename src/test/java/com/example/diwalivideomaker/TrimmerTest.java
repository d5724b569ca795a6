/*
 * Robolectric tests of the video trimmer screen and its VideoSliceSeekBar. The trimmer is launched
 * with a source clip (LOCAL_VIDEO_PATH) and a template path (VIDEO_PATH). Saving should write the
 * range between the two thumbs to a new file and open the editor with it. A source that cannot be
 * trimmed should instead leave the screen open with a toast. The slice bar test drives a bare bar
 * with synthetic touches and records every (left, right) pair its listener reports.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.example.diwalivideomaker.activity.Roma_Activity_Base_Video_TrimmerK4L;
import com.example.diwalivideomaker.activity.Roma_VideoEditorActivity;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.view.VideoSliceSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Device;
import host.Media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrimmerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only passed through: the editor must receive exactly this path as VIDEO_PATH.
     */
    private final String template = new File(Device.SAMPLES, "Video/template/diya.mp4").getAbsolutePath();

    @Before public void setUp() throws Exception { Device.install(); }

    private Activity trimmer(String video) {
        return Device.launch(Roma_Activity_Base_Video_TrimmerK4L.class, new Intent()
                .putExtra(Constant.LOCAL_VIDEO_PATH, video).putExtra(Constant.VIDEO_PATH, template));
    }

    @Test public void saveTrimsTheRangeAndOpensTheEditor() {
        Activity trimmer = trimmer(Environment.getExternalStorageDirectory() + "/Movies/clip1.mp4");
        VideoSliceSeekBar bar = trimmer.findViewById(R.id.seekBar);
        // The right thumb starts at the clip's end, about 5000 ms for clip1.mp4, within 200 ms.
        assertEquals(5000, bar.getRightProgress(), 200);
        bar.setLeftProgress(1000);
        // Selects 1000 to 3000 ms, so the trimmed file should last 2000 ms.
        bar.setRightProgress(3000);
        trimmer.findViewById(R.id.btnSave).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it consumes; the trim is given up
        // to 60 s.
        assertTrue(Device.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 60000));
        assertEquals(Roma_VideoEditorActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra(Constant.GALLERY_VIDEO, false));
        String out = next[0].getStringExtra(Constant.LOCAL_VIDEO_PATH_out);
        // The editor gets the trimmed file under both keys.
        assertEquals(out, next[0].getStringExtra(Constant.LOCAL_VIDEO_PATH));
        // 3000 - 1000 = 2000 ms, allowing 300 ms either way.
        assertEquals(2000, Media.durationMs(out), 300);
        assertEquals(template, next[0].getStringExtra(Constant.VIDEO_PATH));
        // The trimmer finishes once it has handed over to the editor.
        assertTrue(trimmer.isFinishing());
    }

    @Test public void failedTrimShowsAToastAndStays() {
        // No such file exists, so the trim fails.
        Activity trimmer = trimmer(Environment.getExternalStorageDirectory() + "/Movies/missing.mp4");
        trimmer.findViewById(R.id.btnSave).performClick();
        assertTrue(Device.waitFor(() -> "Video trim failed".equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertNull(shadowOf(app).getNextStartedActivity());
        // On failure, the trimmer stays open and starts nothing.
        assertFalse(trimmer.isFinishing());
    }

    @Test public void sliceBarThumbsFollowTouchesWithoutCrossing() {
        VideoSliceSeekBar bar = new VideoSliceSeekBar(app);
        // 20 px thumb radius at xhdpi: a 1040 px bar maps x = value + 20 for max 1000.
        bar.layout(0, 0, 1040, 80);
        // The max and the right thumb are set before the listener is attached, so these two
        // changes are not recorded.
        bar.setMaxValue(1000);
        bar.setRightProgress(1000);
        List<String> calls = new ArrayList<>();
        bar.setSeekBarChangeListener((l, r) -> calls.add(l + "," + r));
        // Down at x 320 gives 320 - 20 = 300; that is 300 from the left thumb at 0 and 700 from
        // the right at 1000, so the left thumb moves; the move to 920 gives 900; the up adds no
        // call.
        drag(bar, 320, 920);   // left is nearer: 300, then 900
        // Down at x 1000 gives 980, which is 80 from the left thumb at 900 and 20 from the right
        // at 1000, so the right thumb moves; the move to 520 would give 500, but the right thumb
        // stops at the left one, 900.
        drag(bar, 1000, 520);  // right is nearer: 980, stopped at the left thumb
        assertEquals(List.of("300,1000", "900,1000", "900,980", "900,900"), calls);
        // Both thumbs sit at 900; x 120 gives 100, so only the left thumb moves and the right one
        // stays at 900.
        drag(bar, 120, 120);   // thumbs together: a touch left of them takes the left one
        assertEquals(100, bar.getLeftProgress());
        assertEquals(900, bar.getRightProgress());
        calls.clear();
        // While slicing is blocked, touches move no thumb and report nothing.
        bar.setSliceBlocked(true);
        drag(bar, 520, 520);
        assertTrue(calls.isEmpty());
        assertEquals(100, bar.getLeftProgress());
    }

    private static void drag(VideoSliceSeekBar bar, float from, float to) {
        // All three events share one timestamp; y 40 is the vertical middle of the 80 px bar.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {from, to, to};
        for (int i = 0; i < 3; i++) bar.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 40, 0));
    }
}
