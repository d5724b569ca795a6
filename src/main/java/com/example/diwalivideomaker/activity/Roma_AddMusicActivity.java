/*
 * Lets the user pick an audio track from the device, preview it, choose a start point on a
 * two-thumb seek bar, and mux it into an incoming video with mobile-ffmpeg. The video path comes
 * in by intent, and the audio list fills an adapter whose click callback builds a fresh
 * MediaPlayer for the chosen track. A StateObserver handler polls that player every 50 ms to move
 * the progress thumb and to loop playback between the thumbs. Saving copies the chosen file on an
 * AsyncTask and then runs two chained FFmpeg passes, trimming first and muxing second. The running
 * video editor is then finished and a new one is started with the output paths.
 */
package com.example.diwalivideomaker.activity;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.adapter.S_MyLibraryAdapter;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.listner.SingleCallback;
import com.example.diwalivideomaker.model.AudioInfo;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.utils.Preferen;
import com.example.diwalivideomaker.view.VideoControl;
import com.example.diwalivideomaker.view.VideoSliceSeekBar;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The player, the seek bar, the selected start time in preferences and the audioFlag stage are
 * shared by the click handlers, the AsyncTask, the FFmpeg callback and the polling handler.
 */
public class Roma_AddMusicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Roma_AddMusicActivity";
    /**
     * Assigned the same list object the editor holds in onCreate, so both activities see the same
     * image models.
     */
    public static ArrayList<ImageModel> selectedImageModelsdata = new ArrayList<>();

    private ImageView btn_save;

    /**
     * Position in milliseconds that playback resumes or loops from. It is set from the left thumb
     * when that moves during playback, and from the player position when the user pauses.
     */
    int startPos;
    public boolean isgalleryvideoone;
    String oldvideodata;
    String oldvideodatagallery;
    public ArrayList<AudioInfo> allAudio = new ArrayList<>();
    RecyclerView audioLibraryRecyclerView;
    public static S_MyLibraryAdapter myLibraryAdapter;
    LinearLayout adsLayout;
    private TextView titleBar;
    private ImageView btn_play;
    private TextView play_stop;
    private VideoSliceSeekBar seekbar = null;
    private TextView start_time;
    private TextView end_time;
    private TextView song_name;
    private String videoPath;
    private String audioPath;
    private String tempAudioPath;
    private long durationInMs;
    /**
     * Whole seconds of the left thumb, found by integer division: a thumb at 12500 ms gives 12.
     */
    private int mStartPos;
    private int mEndPos;
    private ProgressDialog progressDialog;
    private MediaPlayer mp = new MediaPlayer();
    private LinearLayout music_control_layout;
    private StateObserver videoStateObserver = new StateObserver();
    /**
     * Stays 0 until a thumb is first dragged. After that the handler stops playback at the right
     * thumb and loops back, instead of polling freely.
     */
    private int oneTimeFlag;
    public static String audioname;
    private Preferen pref;
    public static ImageView btn_back;
    /**
     * Holds one placeholder element until onPostExecute replaces it with the trim command.
     */
    String[] complexCommand = new String[]{"null"};
    private String video_output_path;
    private String output_oudio_path;
    public static Roma_AddMusicActivity activity_base_music;
    /**
     * Tracks the save stage: 0 before any save, 1 while the trim pass runs, and 2 while the mux
     * pass runs. The FFmpeg callback branches on it.
     */
    private int audioFlag = 0;


    NativeAdLayout native_banner_ad_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_music_activity);

        pref = new Preferen(getApplicationContext());
        // The list has to be loaded before the adapter below is built from it.
        allAudio = getAllAudioFiles();
        // Held statically so that other classes can reach this activity; onDestroy clears it.
        activity_base_music=this;

        native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeBanner(this);

        selectedImageModelsdata = Roma_VideoEditorActivity.selectedImageModels;
        // Chooses which intent extra holds the video path: LOCAL_VIDEO_PATH_out for a gallery
        // video, VIDEO_PATH otherwise.
        isgalleryvideoone=getIntent().getBooleanExtra(Constant.GALLERY_VIDEO_one,false);


        Intent intent = getIntent();
        if (intent != null) {
            if (isgalleryvideoone) {

                videoPath = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out);
            }
            else
            {
                videoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
            }
            Log.e(TAG, "Incoming Input File: " + videoPath);
        }

        if (intent != null) {
            oldvideodata = getIntent().getStringExtra(Constant.OLD_VIDEO_PATH);
            Log.e(TAG, "Incoming Input File: " + videoPath);
        }
        if (intent != null) {
            // This reads the same extra as the gallery video path. It is passed back unchanged to
            // the next editor.
            oldvideodatagallery = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out);
            Log.e(TAG, "Incoming Input File: " + videoPath);
        }


        titleBar = findViewById(R.id.txt_TitleBar);


        audioLibraryRecyclerView = findViewById(R.id.audio_recyclerview);
        audioLibraryRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        myLibraryAdapter = new S_MyLibraryAdapter(getApplicationContext(), allAudio);
        audioLibraryRecyclerView.setAdapter(myLibraryAdapter);
        music_control_layout = findViewById(R.id.playerr_layout);

        // Each click with a non-null AudioInfo shows the player controls and restarts the preview
        // with the new track.
        myLibraryAdapter.setItemClickCallback(new SingleCallback<Boolean, AudioInfo, Integer>() {
            @Override
            public void onSingleCallback(Boolean aBoolean, AudioInfo audioInfo, Integer integer) {

                if (audioInfo != null) {
                    music_control_layout.setVisibility(View.VISIBLE);
                    audioPath = audioInfo.getAudioPath().toString();

                    durationInMs = VideoControl.getDuration(Roma_AddMusicActivity.this, Uri.parse(audioPath));
                    song_name.setText(BaseActivity.getFileName(audioPath));

                    Roma_AddMusicActivity.audioname = BaseActivity.getFileName(audioPath);

                    try {
                        // The previous player is released and replaced, so only the newest selection
                        // plays.
                        if (mp != null) {
                            mp.release();
                        }
                        mp = new MediaPlayer();
                        try {
                            mp.setDataSource(audioPath);
                            mp.prepare();
                            // The bar's range becomes the track length, with the thumbs at both
                            // ends, so the whole track is selected until a thumb is dragged. A
                            // 180000 ms track gives a range of 0 to 180000.
                            seekbar.setMaxValue(mp.getDuration());
                            mp.seekTo(0);
                            seekbar.setLeftProgress(0);
                            seekbar.setRightProgress(mp.getDuration());
                            seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                            mp.start();
                            // Starts the 50 ms polling that moves the bar's progress marker.
                            videoStateObserver.startVideoProgressObserving();
                            // The label text also serves as the play state; onClick and onResume
                            // compare it with "isPlaying".
                            play_stop.setText("isPlaying");
                            btn_play.setImageResource(R.drawable.ic_btn_pause);
                            start_time.setText(getTotalTime(mp.getCurrentPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        seekbar.setMaxValue(mp.getDuration());
                        // Starting again on completion makes the preview loop until the user
                        // pauses it or leaves.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Video error", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        btn_back = findViewById(R.id.btnback_text);
        btn_back.setOnClickListener(this);

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        btn_play = findViewById(R.id.btn_paly_pause);
        btn_play.setOnClickListener(this);

        start_time = findViewById(R.id.total_time);
        song_name = findViewById(R.id.song_name);
        song_name.setSelected(true);
        end_time = findViewById(R.id.current_time);
        seekbar = findViewById(R.id.seek_bar);

        play_stop = findViewById(R.id.play_stop);

        // Fires on every thumb move. It updates the time labels, stores the start time used by the
        // trim pass, and switches the handler into loop mode.
        seekbar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                Log.e("leftThumb:", leftThumb + " rightThumb:" + rightThumb);
                start_time.setText(BaseActivity.getTimeForTrackFormat(leftThumb, true));

                // The stored text is read back in onPostExecute as the FFmpeg -ss value. Its
                // format depends on BaseActivity.getTimeForTrackFormat.
                pref.putString("startingTime", "00:" + BaseActivity.getTimeForTrackFormat(leftThumb + 1, true));
                end_time.setText(BaseActivity.getTimeForTrackFormat(rightThumb, true));
                oneTimeFlag = 1;
                mStartPos = leftThumb / 1000;
                mEndPos = rightThumb / 1000;

                // Playback jumps to the new left thumb only when that thumb changed and the track
                // is playing. A paused track keeps its saved position.
                if (startPos != leftThumb) {
                    if (mp.isPlaying()) {
                        mp.pause();
                        mp.seekTo(seekbar.getLeftProgress());
                        startPos = leftThumb;
                        seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                        mp.start();
                        videoStateObserver.startVideoProgressObserving();
                    }
                }

            }
        });

        initUI();
    }

    /**
     * Builds a default dialog; copyAudioFile later replaces it with a spinner dialog.
     */
    private void initUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait. ");
        progressDialog.setCancelable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_paly_pause:
                if (play_stop.getText().equals("isPlaying")) {
                    // Saving the position lets the else branch resume where the user paused.
                    startPos = mp.getCurrentPosition();
                    mp.pause();
                    play_stop.setText("isPause");
                    btn_play.setImageResource(R.drawable.ic_btn_play);
                } else {
                    // Resumes from startPos, which can be the pause position or the left thumb,
                    // whichever was set last.
                    mp.seekTo(startPos);
                    seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                    mp.start();
                    videoStateObserver.startVideoProgressObserving();
                    play_stop.setText("isPlaying");
                    btn_play.setImageResource(R.drawable.ic_btn_pause);
                }
                break;
            case R.id.btnback_text:
                onBackPressed();
                break;
            case R.id.btn_save:
                // Marks the first FFmpeg callback as the trim pass.
                audioFlag = 1;
                if (complexCommand.equals("null")) {
                    // The existing editor is finished before a new one is started with the output
                    // paths.
                    Roma_VideoEditorActivity.videoEditorActivity.finish();

                    // The gallery case also passes the gallery path and sets GALLERY_VIDEO so the
                    // editor handles it as a gallery video.
                    if (isgalleryvideoone) {
                        Intent intent = new Intent(Roma_AddMusicActivity.this, Roma_VideoEditorActivity.class);
                        intent.putExtra(Constant.VIDEO_PATH, video_output_path);
                        intent.putExtra(Constant.Audio_Path, output_oudio_path);
                        intent.putExtra(Constant.OLD_VIDEO_PATH, oldvideodata);
                        intent.putExtra(Constant.LOCAL_VIDEO_PATH_out, oldvideodatagallery);
                        intent.putExtra(Constant.GALLERY_VIDEO, true);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Intent intent = new Intent(Roma_AddMusicActivity.this, Roma_VideoEditorActivity.class);
                        intent.putExtra(Constant.VIDEO_PATH, video_output_path);
                        intent.putExtra(Constant.Audio_Path, output_oudio_path);
                        intent.putExtra(Constant.OLD_VIDEO_PATH, oldvideodata);
                        startActivity(intent);
                        finish();
                    }



                } else {
                    // Saving proceeds only while a track is playing. Playback is paused before the
                    // copy starts; otherwise a toast asks the user to select a file.
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.pause();
                            copyAudioFile(audioPath);
                        } else {
                            Toast.makeText(Roma_AddMusicActivity.this, "Select Audio File.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows a spinner dialog that cannot be cancelled. It stays up until an FFmpeg callback
     * dismisses it, whether the pass succeeds, is cancelled or fails.
     */
    private void copyAudioFile(String audioPath) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new copyAudioFile(audioPath).execute("");
    }

    /**
     * Copies the source file off the main thread in doInBackground. onPostExecute then builds and
     * launches the trim command on the main thread.
     */
    private class copyAudioFile extends AsyncTask<String, Void, Boolean> {
        String audioPath;

        public copyAudioFile(String audioPath) {

            this.audioPath = audioPath;
            // tempAudioPath first points at the source file. doInBackground repoints it at the
            // copy.
            tempAudioPath = audioPath;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                FileInputStream in = new FileInputStream(audioPath);
                FileOutputStream fos = null;

                // The copy goes to a fixed audio.mp3 in the app's audio sub-folder. Any earlier
                // copy is deleted first, so each save starts from a fresh file.
                File storageDir = new File(makeSubAppFolder(makeAppFolder("SlowMotion"), "audio") + "/audio.mp3");
                storageDir.delete();
                // The copy, not the user's file, is written and then trimmed.
                tempAudioPath = storageDir.getPath();
                fos = new FileOutputStream(tempAudioPath);

                // Copies 1 KB at a time until read reports the end of the stream.
                byte[] buffer = new byte[1024];
                int len = 0;

                while ((len = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                in.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                // The trim output also has a fixed name. An older temp.mp3 is removed before
                // FFmpeg writes a new one.
                output_oudio_path = makeSubAppFolder(makeAppFolder("SlowMotion"), "audio") + "/temp.mp3";
                File file = new File(output_oudio_path);
                if (file.exists()) {
                    file.delete();
                }

                // A start of exactly "00:00:00" is moved to one second.
                if (pref.getString("startingTime").equals("00:00:00")) {
                    pref.putString("startingTime", "00:00:01");
                }

                // -y lets FFmpeg overwrite the output. -acodec copy keeps the audio data without
                // re-encoding it. -ss, placed after the input, makes the output begin at the
                // stored start time. For example, "00:00:01" drops the first second.
                complexCommand = new String[]{"-y", "-i", tempAudioPath, "-strict", "experimental", "-acodec", "copy", "-ss", pref.getString("startingTime"), "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", output_oudio_path};



                if (complexCommand.length != 0) {
                    execFFmpegBinary(complexCommand);
                } else {
                    Toast.makeText(Roma_AddMusicActivity.this, complexCommand.toString(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs one FFmpeg pass. The same callback handles both passes, and audioFlag tells them apart.
     */
    private void execFFmpegBinary(final String[] args) {

        // FFmpeg.executeAsync runs the command off the main thread and reports back on it. The mux
        // pass starts from inside this callback, so both passes run one after the other.
        FFmpeg.executeAsync(args, new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int rc) {

                if (rc == RETURN_CODE_SUCCESS) {
                    // First pass trims the audio; second pass muxes it into the video.
                    if (audioFlag == 1) {
                        // The flag is set to 2 before the mux pass starts, so that pass's callback
                        // takes the finishing branch below.
                        audioFlag = 2;
                        String path = makeAppFolder("SlowMotion");
                        String outputpath = makeSubAppFolder(path, "Video");
                        // The current time in milliseconds gives each muxed video its own file
                        // name.
                        video_output_path = outputpath + "/VID_" + System.currentTimeMillis() + ".mp4";

                        // Each path is one argument, so a path may contain spaces. Video comes from
                        // the first input and audio from the second, and -shortest ends the file
                        // with whichever stream is shorter.
                        String[] parts = new String[]{"-i", videoPath, "-i", output_oudio_path, "-strict", "experimental", "-vcodec", "mpeg4", "-b", "2097152", "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", video_output_path};

                        if (parts.length != 0) {
                            execFFmpegBinary(parts);
                        } else {
                            Toast.makeText(Roma_AddMusicActivity.this, "null command", Toast.LENGTH_LONG).show();
                        }
                    } else if (audioFlag == 2) {
                        // The mux pass is done: the dialog closes, the old editor finishes, and a
                        // new editor receives the video and the trimmed audio paths.
                        progressDialog.dismiss();
                        Roma_VideoEditorActivity.videoEditorActivity.finish();
                        if (isgalleryvideoone) {
                            Intent intent = new Intent(Roma_AddMusicActivity.this, Roma_VideoEditorActivity.class);
                            intent.putExtra(Constant.VIDEO_PATH, video_output_path);
                            intent.putExtra(Constant.Audio_Path, output_oudio_path);
                            intent.putExtra(Constant.OLD_VIDEO_PATH, oldvideodata);
                            intent.putExtra(Constant.LOCAL_VIDEO_PATH_out, oldvideodatagallery);
                            intent.putExtra(Constant.GALLERY_VIDEO, true);
                            startActivity(intent);
                            finish();
                        }
                        else
                        {
                            Intent intent = new Intent(Roma_AddMusicActivity.this, Roma_VideoEditorActivity.class);
                            intent.putExtra(Constant.VIDEO_PATH, video_output_path);
                            intent.putExtra(Constant.Audio_Path, output_oudio_path);
                            intent.putExtra(Constant.OLD_VIDEO_PATH, oldvideodata);
                            startActivity(intent);
                            finish();
                        }

                    }

                } else if (rc == RETURN_CODE_CANCEL) {
                    // On cancel or failure the dialog closes and the user stays on this screen.
                    // The next save sets audioFlag back to 1.
                    progressDialog.dismiss();
                    Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                } else {
                    progressDialog.dismiss();
                    Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
                    // Writes FFmpeg's output from the failed command to the log at INFO level.
                    Config.printLastCommandOutput(Log.INFO);
                }
            }
        });
    }

    /**
     * Polls the player on the main thread to move the progress marker and keep playback between
     * the thumbs.
     */
    private class StateObserver extends Handler {


        /**
         * Prevents a second chain of polling messages when startVideoProgressObserving is called
         * while one is already queued.
         */
        private boolean alreadyStarted = false;

        /**
         * Each delayed run goes back through startVideoProgressObserving, so there is at most one
         * pending message at a time.
         */
        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the next scheduling call in this method can post again.
            alreadyStarted = false;
            seekbar.videoPlayingProgress(mp.getCurrentPosition());

            // Before any thumb is dragged, polling continues every 50 ms whether or not the track
            // plays. onDestroy removes the pending messages.
            if (oneTimeFlag == 0) {

                postDelayed(observerWork, 50);
            } else {
                // After a drag, polling continues only while the track plays and has not reached
                // the right thumb. For example, with the right thumb at 30000 ms, polling
                // continues until the player passes 30000.
                if (mp.isPlaying() && mp.getCurrentPosition() < seekbar.getRightProgress()) {

                    postDelayed(observerWork, 50);
                } else {
                    // Loop back to the selected start position when the right thumb is reached.
                    if (mp.isPlaying()) {
                        mp.pause();
                        mp.seekTo(startPos);
                        seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                        mp.start();
                        videoStateObserver.startVideoProgressObserving();
                    }

                    // These run whenever polling stops: the bar is unblocked and its
                    // playing-status thumb is removed.
                    seekbar.setSliceBlocked(false);
                    seekbar.removeVideoStatusThumb();
                }
            }
        }
    }


    /**
     * Pauses the preview before leaving, so audio does not keep playing while the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity: paused when it is hidden and started again when it
        // resumes, unless the user had paused it.
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a track that was playing when the screen was left starts again.
        if (mp != null && play_stop.getText().equals("isPlaying")) {
            mp.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress poll ends with the screen, and the player and the static references go.
        videoStateObserver.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        if (activity_base_music == this) {
            activity_base_music = null;
            btn_back = null;
        }
    }

}
