/*
 * Checks the screen that follows a saved video. It plays the path given in VIDEO_PATHSHARE, shares
 * that file through a FileProvider content URI, and its home button opens the dashboard and
 * finishes the screen. The video is a copy of the sample clip, placed in the creations folder
 * where saved videos go.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import com.example.diwalivideomaker.activity.Roma_DashboardActivity;
import com.example.diwalivideomaker.activity.Roma_VideoshareActivity;
import com.example.diwalivideomaker.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.install();
    }

    @Test
    public void playsSharesAndGoesHome() throws Exception {
        File video = new File(Constant.getMyCreationVideoPath(), "VID_1.mp4");
        Files.copy(new File(Environment.getExternalStorageDirectory(), "Movies/clip1.mp4").toPath(), video.toPath());
        Activity share = Device.launch(Roma_VideoshareActivity.class, new Intent(app, Roma_VideoshareActivity.class)
                .putExtra(Constant.VIDEO_PATHSHARE, video.getPath()));
        ShadowVideoView player = shadowOf((VideoView) share.findViewById(R.id.videoView));
        assertEquals(video.getPath(), player.getVideoPath());
        // START means the VideoView was told to play as soon as the screen opened.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share type is a video wildcard, so the chooser can offer any app that accepts video.
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        // Reading the URI through the content resolver and matching the bytes shows the provider
        // serves the same file, not just a well-formed URI.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertTrue(Arrays.equals(Files.readAllBytes(video.toPath()), in.readAllBytes()));
        }

        share.findViewById(R.id.btnHome).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Roma_DashboardActivity.class.getName(), home.getComponent().getClassName());
        // The share screen finishes after starting the dashboard.
        assertTrue(share.isFinishing());
    }
}
