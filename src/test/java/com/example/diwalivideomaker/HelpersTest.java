/*
 * Checks the helper functions of Constant and BaseActivity against fixed inputs, then checks the
 * folder and file helpers against Robolectric's external storage. The second test builds a
 * BaseActivity because makeAppFolder and makeSubAppFolder are instance methods and
 * Glob.getExternalDirectoryPath takes a context.
 */
package com.example.diwalivideomaker;

import android.os.Environment;

import com.example.diwalivideomaker.activity.BaseActivity;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.utils.FileUtils;
import com.example.diwalivideomaker.utils.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void numbersAndTimesReadAsTheScreensShowThem() {
        // 1500 gives "1.5k" but 123456 gives "123k" with no fraction, and the sign of -1500 is
        // kept.
        assertEquals("999", Constant.format(999));
        assertEquals("1k", Constant.format(1000));
        assertEquals("1.5k", Constant.format(1500));
        assertEquals("123k", Constant.format(123456));
        assertEquals("2.5M", Constant.format(2_500_000));
        assertEquals("-1.5k", Constant.format(-1500));

        // 3723450 ms is 1 h, 2 min, 3 s and 450 ms, shown with the milliseconds cut to hundredths;
        // progressDurationInMs reads that text back to the same 3723450.
        assertEquals("01:02:03.45", Constant.getDuration(3723450L));
        assertEquals("00:00:00.05", Constant.getDuration(50L));
        assertEquals(3723450L, Constant.progressDurationInMs(Constant.getDuration(3723450L)));
        assertEquals("01:02:03", Constant.getDurationInSecond(3723450L));

        // 75500 ms is 75.5 s, shown as "01:15", so the half second is dropped.
        assertEquals("01:15", BaseActivity.getTimeForTrackFormat(75500, true));
        assertEquals("12:00", BaseActivity.getTotalTime(720000));
        assertEquals("song.mp3", BaseActivity.getFileName("/a/b/song.mp3"));
        assertEquals("song", Constant.GetFolderName("/a/b/song.mp3"));

        // Ninety minutes back reads "1 hour ago", so partial hours round down.
        assertEquals("1 hour ago", Constant.getRelativeTime(System.currentTimeMillis() - 90 * 60_000L));
        assertEquals("now", Constant.getRelativeTime(System.currentTimeMillis()));
        // The gap is 1 day, 3 h, 4 min and 5 s; the result gives days, hours and minutes without
        // seconds, and equal times give an empty string.
        assertEquals("1 3 4", Constant.getDiffrenceTwoDate("2024-01-01 00:00:00", "2024-01-02 03:04:05"));
        assertEquals("", Constant.getDiffrenceTwoDate("2024-01-01 00:00:00", "2024-01-01 00:00:00"));
    }

    @Test
    public void appFoldersAreMadeWhereTheAppLooks() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File storage = Environment.getExternalStorageDirectory();

        String app = activity.makeAppFolder("SlowMotion");
        assertEquals(new File(storage, "DiwaliVideoMaker/SlowMotion").getPath(), app);
        String sub = activity.makeSubAppFolder(app, "audio");
        assertEquals(app + "/audio", sub);
        assertTrue(new File(sub).isDirectory());

        String out = Glob.getExternalDirectoryPath(activity);
        assertEquals(new File(FileUtils.APP_DIRECTORY, "finalcreatevid").getPath() + File.separator, out);
        assertTrue(new File(out).isDirectory());

        String creations = Constant.getMyCreationVideoPath();
        assertEquals(new File(storage, "LyricalVideoMaker").getPath() + File.separator, creations);
        assertTrue(new File(creations).isDirectory());
        // Pattern.quote keeps the folder path from being read as a regex.
        assertTrue(Constant.getFinalVideoPath().matches(java.util.regex.Pattern.quote(creations) + "VID_\\d+\\.mp4"));

        File file = new File(sub, "x.txt");
        // Deleting a file that does not exist returns false.
        assertFalse(Constant.deleteFile(file));
        // Two writes leave one byte, so each write replaces the effect file's content rather than
        // appending.
        Constant.writeToFile("a", sub);
        Constant.writeToFile("b", sub);
        File written = new File(sub, Constant.effectFileName);
        assertEquals(1, written.length());
        assertTrue(Constant.deleteFile(written));
        assertFalse(written.exists());
    }
}
