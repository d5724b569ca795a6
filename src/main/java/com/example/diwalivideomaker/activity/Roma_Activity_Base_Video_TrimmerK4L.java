/*
 * Ties a VideoView and a two-thumb slice bar together so that playback stays inside the chosen
 * range, then runs one FFmpeg cut on save. Moving the thumbs sets the range and seeks the player.
 * A repeating main-thread task moves the bar's play marker and wraps playback back to the left
 * thumb; onResume starts that task, and onPause and trimVideo stop it. After a successful cut, the
 * trimmed file and the template path go on to the editor and this screen closes.
 */
package com.example.diwalivideomaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.view.CustomProgressDialog;
import com.example.diwalivideomaker.view.VideoControl;
import com.example.diwalivideomaker.view.VideoSliceSeekBar;

import java.util.Locale;

/**
 * Plays the chosen gallery video (LOCAL_VIDEO_PATH); the user picks start and end on the slice
 * bar, and save cuts that part with FFmpeg and opens the editor with it over the template
 * (VIDEO_PATH).
 */
public class Roma_Activity_Base_Video_TrimmerK4L extends BaseActivity {
    private static final String TAG = "Roma_Activity_Base_Video_TrimmerK4L";
    private VideoView videoView;
    private VideoSliceSeekBar seekBar;
    private TextView txtStart, txtEnd;
    private String localVideoPath, videoPath;
    /**
     * Last left-thumb position the listener has seen, in milliseconds. Starting at -1 means the
     * first reported value, even 0, counts as a move and seeks the player.
     */
    private int startPos = -1;
    private CustomProgressDialog customProgressDialog;
    /**
     * Bound to the main looper so progressWork can touch the views; progressWork is the only task
     * posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Moves the playing marker and loops playback inside the selected range.
    private final Runnable progressWork = new Runnable() {
        @Override
        public void run() {
            // Checked every 100 ms. With a range of 2000 to 5000 ms and the player at 5030,
            // playback jumps back to 2000 and the marker is drawn at 2000, not 5030.
            int position = videoView.getCurrentPosition();
            if (position >= seekBar.getRightProgress()) {
                videoView.seekTo(seekBar.getLeftProgress());
                position = seekBar.getLeftProgress();
            }
            seekBar.videoPlayingProgress(position);
            // Reposts itself, so the loop runs until onPause or trimVideo removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roma_trimmer);
        localVideoPath = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH);
        videoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
        Log.e(TAG, "video: " + localVideoPath + " template: " + videoPath);

        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        txtStart = findViewById(R.id.txtStart);
        txtEnd = findViewById(R.id.txtEnd);
        ImageView btnBack = findViewById(R.id.btnBack);
        TextView btnSave = findViewById(R.id.btnSave);
        customProgressDialog = new CustomProgressDialog();

        seekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                txtStart.setText(BaseActivity.getTimeForTrackFormat(leftThumb, true));
                txtEnd.setText(BaseActivity.getTimeForTrackFormat(rightThumb, true));
                // Only a moved start restarts playback there.
                if (leftThumb != startPos) {
                    startPos = leftThumb;
                    videoView.seekTo(leftThumb);
                }
            }
        });
        // The bar works in the same milliseconds as the player, so the full duration becomes both
        // the maximum and the right thumb, and the range starts as the whole video.
        int duration = (int) VideoControl.getDuration(this, Uri.parse(localVideoPath));
        seekBar.setMaxValue(duration);
        seekBar.setRightProgress(duration);
        seekBar.setLeftProgress(0);

        videoView.setVideoPath(localVideoPath);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trimVideo();
            }
        });
    }

    private void trimVideo() {
        // Stops playback and the marker loop first, so progressWork does not seek the player while
        // FFmpeg reads the file.
        videoView.pause();
        handler.removeCallbacks(progressWork);
        int start = seekBar.getLeftProgress();
        // Thumbs are in milliseconds: a left of 1500 and a right of 6000 give a start of 1500 and
        // a length of 4500.
        int length = seekBar.getRightProgress() - start;
        // The current millisecond timestamp gives each cut its own file name in the template
        // folder.
        final String outPath = Constant.getVideoTemplateFolder(this) + "/trim_" + System.currentTimeMillis() + ".mp4";
        // Seconds are formatted with Locale.US so the decimal mark is always a dot: 1500 and 4500
        // become -ss 1.500 and -t 4.500. Placing -ss before -i seeks in the input, and -y lets
        // FFmpeg overwrite an existing output file.
        String[] command = new String[]{"-y", "-ss", String.format(Locale.US, "%.3f", start / 1000f), "-i", localVideoPath,
                "-t", String.format(Locale.US, "%.3f", length / 1000f), "-preset", "ultrafast", "-pix_fmt", "yuv420p", outPath};
        customProgressDialog.showCustomDialog(this);
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                // The progress dialog is closed on either outcome, before the return code is
                // checked.
                customProgressDialog.dismiss();
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Intent intent = new Intent(Roma_Activity_Base_Video_TrimmerK4L.this, Roma_VideoEditorActivity.class);
                    intent.putExtra(Constant.GALLERY_VIDEO, true);
                    // The cut file goes under both local-path keys, together with the unchanged
                    // template path. The finish call that follows removes the trimmer from the
                    // back stack.
                    intent.putExtra(Constant.LOCAL_VIDEO_PATH, outPath);
                    intent.putExtra(Constant.LOCAL_VIDEO_PATH_out, outPath);
                    intent.putExtra(Constant.VIDEO_PATH, videoPath);
                    startActivity(intent);
                    finish();
                } else {
                    Log.e(TAG, "trim failed, rc=" + returnCode);
                    Toast.makeText(Roma_Activity_Base_Video_TrimmerK4L.this, "Video trim failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
        handler.post(progressWork);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        // Removing the task here stops each later onResume post from adding a second loop.
        handler.removeCallbacks(progressWork);
    }
}
