/*
 * Plays the file named by VIDEO_PATHSHARE in a VideoView, looping it once the player is prepared,
 * and pauses and resumes it with the activity. Share passes the same file to
 * Constant.shareVideoFile, and home returns to the dashboard.
 */
package com.example.diwalivideomaker.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.utils.Constant;

import java.io.File;

/**
 * Plays the finished video on a loop and offers share, home and back.
 */
public class Roma_VideoshareActivity extends BaseActivity {

    private static final String TAG = "Roma_VideoshareActivity";
    VideoView videoView;
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roma_videoshare);

        videoPath = getIntent().getStringExtra(Constant.VIDEO_PATHSHARE);
        Log.e(TAG, "onCreate: " + videoPath);

        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set on the MediaPlayer, which first becomes available in this
                // callback.
                mp.setLooping(true);
            }
        });

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.shareVideoFile(Roma_VideoshareActivity.this, new File(videoPath));
            }
        });

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Roma_VideoshareActivity.this, Roma_DashboardActivity.class);
                // CLEAR_TOP reuses a dashboard already in the task and removes the screens above
                // it; finish then closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts in onResume, so it also resumes after the user returns from sharing.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
