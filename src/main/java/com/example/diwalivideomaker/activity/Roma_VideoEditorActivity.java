/*
 * Previews a template video and renders the final video from it with a chain of FFmpeg runs. In
 * image mode, a background task writes the picked photos as numbered PNGs. Those PNGs become a
 * slideshow, which is overlaid with the template frame video and, optionally, stamped with a logo.
 * In gallery mode, a picked video goes straight into the frame overlay. The passes share the
 * fields renderPass, removeWaterMark, copyOutputPath, videoOutputPath and size, and each pass's
 * success callback starts the next pass. Screen changes to the music and share screens are not
 * started directly: a String in Screenc_AppConstant.IdentifyActivity is set, a fullscreen ad call
 * is made, and the broadcast receiver later reads that String to choose the activity to open.
 */
package com.example.diwalivideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.utils.BitmapUtil;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.view.CustomProgressDialog;
import com.example.diwalivideomaker.view.MaskImageView;
import com.example.diwalivideomaker.widget.VTextView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Roma_VideoEditorActivity extends BaseActivity {
    private static final String TAG = "Roma_VideoEditorActivity";
    @BindView(R.id.btnGallery)
    ImageView btnGallery;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    /**
     * Shown when a render starts, and dismissed when the last pass succeeds or when any pass is
     * cancelled or fails.
     */
    CustomProgressDialog customProgressDialog;
    boolean oneTime = true;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    ImageView imgaddmusic, imgdeletemusic, imgsave;
    TextView row_title;
    LinearLayout linmusic;
    /**
     * Set before each executeAsync call, by imageToVideo, by videoToVideo or by the callback
     * itself, and read when that run reports back.
     */
    int renderPass;
    /**
     * Static, so it keeps its last contents across editor instances; LongOperation reads it to
     * write the PNG frames.
     */
    public static ArrayList<ImageModel> selectedImageModels = new ArrayList<>();
    /**
     * Set in onCreate to the newest instance; the static reference outlives the screen until
     * another editor replaces it.
     */
    public static Roma_VideoEditorActivity videoEditorActivity;

    @BindView(R.id.demoLayout)
    RelativeLayout demoLayout;
    @BindView(R.id.videoView1)
    VideoView videoView1;
    @BindView(R.id.maskView)
    MaskImageView maskView;
    private Bitmap bitmapPicked;
    private MediaPlayer musicPlayer;
    private Uri imageUri = null;
    private int mWidth, mHeight, mSeekPosition;
    /**
     * videoPath is the frame video with black areas that colorkey makes transparent.
     * videoPathpreview is the file the VideoView plays. galleryVideoPath is input 0 of the gallery
     * overlay.
     */
    public String maskPath, galleryVideoPath, videoPath, videoPathpreview, galleryVideoPathnew;
    /**
     * videoOutputPath holds the frame-overlay result, and after a logo pass it is switched to
     * videoOutputPath2. oldvideopath and oldvideopathgallery are restored when the music is
     * deleted.
     */
    String videoOutputPath, videoOutputPath2, oldvideopath, oldvideopathgallery, audiopath;
    /**
     * removeWaterMark true makes the logo pass run after the frame overlay. copyOutputPath records
     * that a logo pass ran, so the finish step swaps in its file.
     */
    boolean removeWaterMark = false, copyOutputPath = false;
    /**
     * size is the image count. In image mode it is recomputed in LongOperation as the number of
     * PNGs actually written.
     */
    int size, noOfProgress = 2;
    public boolean isgalleryvideo, masking, isgalleryvideoone;
    /**
     * First taken from videoPath, then overwritten by the preview's prepared listener and again in
     * each FFmpeg callback. imageToVideo divides it among the images.
     */
    private long durationInMs;
    @BindView(R.id.video_layout)
    FrameLayout videoLayout;
    NativeAdLayout native_banner_ad_container;
    private UnityAdsListener unityAdsListener;
    /**
     * Guards the three registerReceiver calls so repeated resumes do not register the same
     * receiver again.
     */
    private boolean receiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView, so the layout is measured without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.roma_video_editor);
        // Binding must run before progressbar, demoLayout or videoView1 are used below, or those
        // fields are still null.
        ButterKnife.bind(this);
        unityAdsListener = new UnityAdsListener();
        // Unity Ads is initialised here with the game id, and the listener is attached. onDestroy
        // detaches the same listener instance, so it must stay in the field.
        UnityAds.initialize(this, this.getResources().getString(R.string.unityGameID), Screenc_AppConstant.Unity_TestMode);
        UnityAds.addListener(unityAdsListener);
        native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeBanner(Roma_VideoEditorActivity.this);
        row_title = findViewById(R.id.row_title);
        imgaddmusic = findViewById(R.id.imgaddmusic);
        imgdeletemusic = findViewById(R.id.imgdeletemusic);
        linmusic = findViewById(R.id.linmusic);
        imgsave = findViewById(R.id.imgsave);
        // The title shows the audio name left in Roma_AddMusicActivity's static field, or "Audio"
        // when none is set.
        if (Roma_AddMusicActivity.audioname != null){
            row_title.setText(Roma_AddMusicActivity.audioname);
        }else {
            row_title.setText("Audio");
        }
        audiopath = getIntent().getStringExtra(Constant.Audio_Path);
        videoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
        oldvideopath = getIntent().getStringExtra(Constant.OLD_VIDEO_PATH);
        oldvideopathgallery = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out);
        // The preview file name is videoid with every "jpg" replaced by "mp4". For example,
        // "frame12.jpg" becomes "frame12.mp4", which is appended to Constant.videohalf.
        videoPathpreview = Constant.videohalf + Constant.videoid.replace("jpg", "mp4");
        isgalleryvideo = getIntent().getBooleanExtra(Constant.GALLERY_VIDEO, false);
        // For a gallery video, LOCAL_VIDEO_PATH is preferred and VIDEO_PATH is the fallback; the
        // path then becomes input 0 of the overlay.
        if (isgalleryvideo) {
            if (getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH) != null) {
                galleryVideoPath = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH);
            } else {
                galleryVideoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
            }
            galleryVideoPathnew = getIntent().getStringExtra(Constant.LOCAL_VIDEO_PATH_out);
        } else {
            // In image mode, the count comes from Roma_AddMusicActivity's static list when that
            // list is non-empty. Otherwise the "images" extra must be present, since size() is
            // called on it directly.
            if (Roma_AddMusicActivity.selectedImageModelsdata.size() != 0){
                size = Roma_AddMusicActivity.selectedImageModelsdata.size();
            }else {
                selectedImageModels = getIntent().getParcelableArrayListExtra("images");
                size = selectedImageModels.size();
            }
        }
        // The spinner stays visible until the VideoView's prepared listener hides it.
        progressbar.setVisibility(View.VISIBLE);
        durationInMs = Constant.getDuration(this, Uri.parse(videoPath));
        videoEditorActivity = this;
        // When audio has been chosen, the music row is shown and the preview plays muted, with the
        // track on its own looping player.
        if (audiopath != null){
            linmusic.setVisibility(View.VISIBLE);
            imgaddmusic.setImageResource(R.drawable.ic_change_music);
            playVideowithnew();
        }else {
            playVideo();
        }

        customProgressDialog = new CustomProgressDialog();

        // Starts an ACTION_PICK for any image type with request code 1.
        btnGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_PICK);
                startActivityForResult(photoPickerIntent, 1);
            }

        });

        // Saving only opens the render dialog; the user's choice there decides whether the logo
        // pass runs.
        imgsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderVideo();
            }
        });

        // The music row is only shown after playVideowithnew has set musicPlayer, so the release
        // here finds a player. The field is nulled so that onResume, onPause and onDestroy skip it
        // afterwards.
        imgdeletemusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audiopath = null;
                linmusic.setVisibility(View.GONE);
                musicPlayer.release();
                musicPlayer = null;
                // The video path goes back to the one from before music was added: OLD_VIDEO_PATH
                // in image mode, otherwise LOCAL_VIDEO_PATH_out.
                if (oldvideopath != null){
                    videoPath = oldvideopath;
                }else {
                    videoPath = oldvideopathgallery;
                }
                playVideo();
            }
        });

        // Opening the music screen goes through the ad call. The broadcast receiver sees
        // "Roma_AddMusicActivity" in IdentifyActivity and starts the activity.
        imgaddmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Screenc_AppConstant.IdentifyActivity = "Roma_AddMusicActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Roma_VideoEditorActivity.this);
            }
        });
    }

    /**
     * Plays the preview muted, with the chosen audio looping on a separate MediaPlayer, kept in
     * musicPlayer so that deleting the music stops it.
     */
    private void playVideowithnew() {
        videoView1.setVideoPath(videoPathpreview);
        videoView1.start();
        // Stored in musicPlayer as well as the local, so that pause, resume, delete and destroy
        // can reach it.
        MediaPlayer mediaPlayer = musicPlayer = new MediaPlayer();
        if(audiopath != null) {
            try {
                // An IOException is only logged, and the code goes on to prepare and start the
                // player.
                mediaPlayer.setDataSource(audiopath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }else {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video's own sound is muted, so only the chosen music is heard.
                mp.setVolume(0, 0);
                durationInMs = mp.getDuration();
                // Fits the video inside demoLayout and keeps its aspect ratio. A 720x1280 video
                // has a ratio of 0.5625, and a 1080x1600 layout has 0.675. The video is narrower,
                // so the height becomes 1600 and the width 1600 times 0.5625, which is 900.
                float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenRatio = demoLayout.getWidth() / (float)demoLayout.getHeight();
                ViewGroup.LayoutParams lp = videoView1.getLayoutParams();
                if (videoRatio > screenRatio) {
                    lp.width = demoLayout.getWidth();
                    lp.height = (int) (demoLayout.getWidth() / videoRatio);
                } else {
                    lp.width = (int) (demoLayout.getHeight() * videoRatio);
                    lp.height = demoLayout.getHeight();
                }
                videoView1.setLayoutParams(lp);
                progressbar.setVisibility(View.GONE);
            }
        });
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Restarting on completion makes the preview loop, alongside the looping music.
                player.start();
            }
        });
    }
    /**
     * Same preview as playVideowithnew, but the video keeps its sound, and any music player made
     * here lives only in a local. When called after the music is deleted, audiopath is null, so
     * the else branch runs.
     */
    private void playVideo() {
        videoView1.setVideoPath(videoPathpreview);
        videoView1.start();
        MediaPlayer mediaPlayer = new MediaPlayer();
        if(audiopath != null) {
            try {
                mediaPlayer.setDataSource(audiopath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }else {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                durationInMs = mp.getDuration();
                // Same fit as in playVideowithnew. A wider video fills the layout's width, and a
                // taller one fills its height.
                float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenRatio = demoLayout.getWidth() / (float)demoLayout.getHeight();
                ViewGroup.LayoutParams lp = videoView1.getLayoutParams();
                if (videoRatio > screenRatio) {
                    lp.width = demoLayout.getWidth();
                    lp.height = (int) (demoLayout.getWidth() / videoRatio);
                } else {
                    lp.width = (int) (demoLayout.getHeight() * videoRatio);
                    lp.height = demoLayout.getHeight();
                }
                videoView1.setLayoutParams(lp);
                progressbar.setVisibility(View.GONE);
            }
        });
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.start();
            }
        });
    }

    /**
     * Returns the clockwise rotation in degrees from the image's EXIF orientation tag. Only the
     * 90, 180 and 270 rotation tags give a non-zero result. Normal, flipped or missing tags give
     * 0, and so does any exception while reading the file.
     */
    public static int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Shows the render choice dialog. Yes renders at once with the logo pass. No closes the dialog
     * and leaves the screen. The remove button turns the logo pass off and goes through the
     * rewarded-ad flow, which starts the render itself.
     */
    public void renderVideo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside touch cannot close the dialog, so one of the three buttons has to be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.render_video_dialog);
        final VTextView btnYes = dialog.findViewById(R.id.btnYes);
        final VTextView btnNo = dialog.findViewById(R.id.btnNo);
        final VTextView removewatermark = dialog.findViewById(R.id.btnremove);
        LinearLayout adsLayout = dialog.findViewById(R.id.adsLayout);
        NativeAdLayout nativefb = dialog.findViewById(R.id.nativefb);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(nativefb, Roma_VideoEditorActivity.this, 150, true);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWaterMark = true;
                // The dialog builds a new Dialog on each call, so its buttons set removeWaterMark
                // fresh for every render.
                noOfProgress = 2;
                startVideoRender();
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        removewatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWaterMark = false;
                noOfProgress = 2;
                loadFullscreenAds();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void videoToVideo() {
        // A fresh final path per render. The callback reads it again for the logo pass or for
        // registering the finished video.
        videoOutputPath = Constant.getFinalVideoPath();
        // Input 0 is the gallery video and input 1 is the frame video. colorkey turns black in the
        // frame transparent so the gallery video shows through, and -map 1:a keeps the frame
        // video's audio, copied without re-encoding.
        // Each path is one argument, so a path may contain spaces.
        String[] command = new String[]{"-y", "-i", galleryVideoPath, "-i", videoPath,
                "-filter_complex", "[1:v]colorkey=0x000000:0.2:0.2[colorOverlay];" +
                "[0:v][colorOverlay]overlay[output]",
                "-map", "[output]", "-map", "1:a", "-b", "48000k", "-crf", "27", "-preset", "veryfast", "-c:a", "copy", videoOutputPath};
        // renderPass = 2 sends the success callback straight to the logo-or-finish step, skipping
        // the slideshow overlay.
        renderPass = 2;
        execFFmpegBinary(command);
    }

    /**
     * Turns the PNG frames into a video and stores the result with Constant.getTempVideo.
     */
    public void imageToVideo() {
        // Each image shows for the template's whole length in seconds over the number of images,
        // as a fraction, so 15 s over 4 images gives 3.75.
        float time = durationInMs / 1000f;
        float timeValue = time / size;
        String[] command;
        // With a single image, no slideshow is built. The PNG is overlaid on the template twice,
        // once at the top-left and once aligned to the bottom-right corner via main_w minus
        // overlay_w, and the template's audio is copied.
        if (size == 1) {
            // Img%1d.png is an FFmpeg image-sequence pattern. It matches the Img0.png, Img1.png
            // and later names that LongOperation writes, starting from index 0.
            command = new String[]{"-y", "-i", videoPath, "-i", Constant.getImageFolder(this) + "Img%1d.png", "-i", Constant.getImageFolder(this) + "Img%1d.png", "-filter_complex",
                    "[0][1]overlay[bg];[bg][2]overlay=x=(main_w-overlay_w):y=(main_h-overlay_h)", "-b", "48000k", "-crf", "27", "-preset", "veryfast", "-c:a", "copy", Constant.getTempVideo(this, true)};
        } else {
            // A framerate of 1/timeValue shows each PNG for timeValue seconds; with 3.75 the
            // argument is "1/3.75". The slideshow is then resampled to 30 frames per second in
            // yuv420p.
            command = new String[]{"-y", "-framerate", "1/" + timeValue, "-i", Constant.getImageFolder(this) + "Img%1d.png", "-r", "30", "-b", "48000k", "-preset", "ultrafast", "-pix_fmt", "yuv420p", Constant.getTempVideo(this, false)};
        }
        // renderPass = 1 makes the success callback run the frame overlay next.
        renderPass = 1;
        execFFmpegBinary(command);
    }

    private void execFFmpegBinary(final String[] command) {
        // The statistics callback is set again on every pass. It only logs the frame number and
        // time of the run in progress.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                Log.d(Config.TAG, String.format("frame: %d, time: %d", statistics.getVideoFrameNumber(), statistics.getTime()));
            }
        });
        // Each FFmpeg run reports back here, and the field renderPass tells which pass just
        // finished. 1 means the slideshow or single-image overlay is done, 2 means the frame
        // overlay is done, and 3 means the logo pass is done. Every successful pass except the
        // last starts the next one from inside this callback.
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    if (renderPass == 1) {
                        oneTime = false;
                        Log.e(TAG, "onSuccess: ");
                        // The duration is re-read from the frame video before its overlay runs.
                        durationInMs = Constant.getDuration(Roma_VideoEditorActivity.this, Uri.parse(videoPath));
                        videoOutputPath = Constant.getFinalVideoPath();
                        // Input 0 is the slideshow from getTempVideo with false. The frame video
                        // is keyed and overlaid as in videoToVideo, and its audio is mapped and
                        // copied.
                        String[] command2 = new String[]{"-y", "-i", Constant.getTempVideo(Roma_VideoEditorActivity.this, false), "-i", videoPath,
                                "-filter_complex", "[1:v]colorkey=0x000000:0.2:0.2[colorOverlay];" +
                                "[0:v][colorOverlay]overlay[output]",
                                "-map", "[output]", "-map", "1:a", "-b", "48000k", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "copy", videoOutputPath};
                        renderPass = 2;
                        execFFmpegBinary(command2);
                    } else {
                        if (removeWaterMark) {
                            // Entered after pass 2 when the logo was requested. It also sets up
                            // the finish step, because removeWaterMark is cleared before the logo
                            // run starts.
                            durationInMs = Constant.getDuration(Roma_VideoEditorActivity.this, Uri.parse(videoOutputPath));
                            videoOutputPath2 = Constant.getFinalVideoPath();
                            getlogo();
                            renderPass = 3;
                            // The logo is read from .logo.png at the external storage root and
                            // placed 5 pixels in from the top-right. On a 720-wide video with a
                            // 100-wide logo, it sits at x = 615, y = 5.
                            String[] command1 = new String[]{"-y", "-i", videoOutputPath, "-i", Environment.getExternalStorageDirectory() + File.separator + ".logo.png", "-filter_complex", "overlay=main_w-overlay_w-5:5", "-b", "48000k", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "copy", videoOutputPath2};
                            removeWaterMark = false;
                            // Marks that the finished file is videoOutputPath2, so the finish
                            // branch deletes the logo-free file and swaps the path.
                            copyOutputPath = true;
                            execFFmpegBinary(command1);
                        } else {
                            // Resetting renderPass to 1 makes the next render start again from the
                            // slideshow step.
                            renderPass = 1;
                            // After a logo pass, the file without the logo is deleted and
                            // videoOutputPath is pointed at the logoed file, because the share
                            // screen is handed videoOutputPath. The flag is cleared so that a
                            // later render without the logo keeps its own file.
                            if (copyOutputPath) {
                                Constant.deleteFile(new File(videoOutputPath));
                                videoOutputPath = videoOutputPath2;
                                copyOutputPath = false;
                            }
                            // The final file is added via Constant.addVideo before the share
                            // screen opens. The screen change itself happens in the broadcast
                            // receiver, which reads IdentifyActivity.
                            Constant.addVideo(new File(videoOutputPath), Roma_VideoEditorActivity.this);
                            customProgressDialog.dismiss();
                            Screenc_AppConstant.IdentifyActivity = "Roma_VideoshareActivity";
                            Screenc_Ads_Manage_Class.screenShowFullscreen(Roma_VideoEditorActivity.this);
                        }
                    }
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    customProgressDialog.dismiss();
                    Log.i(Config.TAG, "Command execution cancelled by user.");
                } else {
                    customProgressDialog.dismiss();
                    Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", returnCode));
                    // Dumps the last FFmpeg output to the log at INFO level, to help diagnose the
                    // failed command.
                    Config.printLastCommandOutput(Log.INFO);
                }
            }
        });
    }

    /**
     * Entry point for every render. Gallery mode goes straight to the overlay pass. Image mode
     * first writes the PNG frames off the main thread, and then imageToVideo runs from
     * onPostExecute.
     */
    private void startVideoRender() {
        customProgressDialog.showCustomDialog(this);
        if (isgalleryvideo) {
            videoToVideo();
        } else {
            new LongOperation().execute();
        }
    }

    /**
     * Writes each selected image to the image folder as Img0.png, Img1.png and so on, rotated
     * upright from its EXIF tag, on AsyncTask's background thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // Old PNGs are removed first. Otherwise, frames from an earlier, longer render would
            // still match the Img%1d.png pattern and appear in the new slideshow. listFiles gives
            // null when the folder is missing, hence the check.
            File[] files = new File(Constant.getImageFolder(Roma_VideoEditorActivity.this)).listFiles();

            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }

            // size counts the PNGs written here because imageToVideo divides by it. It also
            // numbers them, so an image that can't be decoded leaves no gap in the sequence.
            size = 0;

            for (int i = 0; i < selectedImageModels.size(); i++) {
                String path = selectedImageModels.get(i).path;
                try {
                    File file = new File(path);
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // If decoding fails the bitmap is null and the next calls throw. The outer
                    // catch then skips that image, and the next one takes its Img index.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
                    int orientation = getCameraPhotoOrientation(file.getPath());
                    Matrix matrix = new Matrix();
                    // The EXIF angle turns the pixels upright, because the decoded bitmap ignores
                    // the orientation tag.
                    matrix.postRotate(orientation);
                    // The rotated copy uses the full source bounds, and filtering is on for
                    // smoother rotation.
                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // Try-with-resources closes the PNG stream even if cropping or compressing
                    // throws. A failure leaves size unchanged, so the next image writes over the
                    // same name.
                    try (FileOutputStream out = new FileOutputStream((Constant.getImageFolder(Roma_VideoEditorActivity.this) + "Img" + size + ".png"))) {
                        bitmap1 = BitmapUtil.centerCrop(bitmap1, 720, 1280);
                        Log.e(TAG, "doInBackground: " + bitmap1);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out);
                        size++;
                        Log.e(TAG, "doInBackground: " + i);
                    } catch (
                            IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "doInBackground: " + e.getMessage());
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "doInBackground: " + e.getMessage());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after all PNGs are written, so size is final when
            // imageToVideo divides by it.
            imageToVideo();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * ButterKnife routes the back button's click here, and the click does the same as the system
     * back key.
     */
    @OnClick({R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * The ad is shown only when the placement is ready; otherwise nothing happens. Returns whether
     * it was shown.
     */
    public static boolean showUnityFullscreenAds(Activity activity) {
        // A show is attempted only when UnityAds.isReady reports the rewarded placement as ready.
        String placementId = activity.getResources().getString(R.string.placementIdreware);
        Log.e(TAG, "showUnityFullscreenAds: " + UnityAds.isReady(placementId));
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(activity, placementId);
            UnityAdsImplementation.show(activity, placementId);
            return true;
        }
        return false;
    }

    /**
     * Kept in a field so that onRewardedVideoAdLoaded can show the ad that this listener was set
     * on.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * The loader stays up until the ad loads or closes. Closing the ad starts the render, and a
     * load failure hands over to Unity Ads, whose finish callback also starts the render; with no
     * Unity ad ready either, the render starts at once with the logo.
     */
    public void loadFullscreenAds() {
        Constant.showLoader(this);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                Log.e(TAG, "onRewarded: ");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e(TAG, "onRewardedVideoAdLeftApplication: ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e(TAG, "onRewardedVideoAdClosed: ");
                // The render starts on close whether or not onRewarded fired, since onRewarded
                // only logs. removeWaterMark keeps the false set by the dialog, so no logo pass
                // runs.
                Constant.dismissLoader();
                startVideoRender();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad: ");
                if (!showUnityFullscreenAds(Roma_VideoEditorActivity.this)) {
                    // No ad to watch at all: as on a Unity error the logo pass is turned back on,
                    // and the loader gives way to the render.
                    removeWaterMark = true;
                    Constant.dismissLoader();
                    startVideoRender();
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded: ");
                Constant.dismissLoader();
                // The ad is shown as soon as it loads, and the loader was dismissed first, so it
                // does not cover the ad.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e(TAG, "onRewardedVideoAdOpened: ");

            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e(TAG, "onRewardedVideoStarted: ");

            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, "onRewardedVideoCompleted: ");
            }
        });
        // The request uses the rewarded ad unit id from Constant and adds Constant.google_test_id
        // as a test device.
        mRewardedVideoAd.loadAd(Constant.google_rewarded_video_ads_id, new AdRequest.Builder().addTestDevice(Constant.google_test_id).build());
    }

    @Override
    public void onBackPressed() {
        // If the Jzvd player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Acts on the three registered actions only through IdentifyActivity.
     * "Roma_VideoshareActivity" opens the share screen, and "Roma_AddMusicActivity" opens the
     * music screen. The value is then cleared, so a repeated broadcast does nothing. Any other
     * value, including the one for the news action, is ignored.
     */
    BroadcastReceiver broadcastReceiversett = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: ");
            if (Screenc_AppConstant.IdentifyActivity.equals("Roma_VideoshareActivity")){
                Intent intent1 = new Intent(Roma_VideoEditorActivity.this,Roma_VideoshareActivity.class);
                // videoOutputPath already points to the logo file here if a logo pass ran, because
                // the finish step swapped it.
                intent1.putExtra(Constant.VIDEO_PATHSHARE, videoOutputPath);
                intent1.putExtra("finish",true);
                startActivity(intent1);
                Screenc_AppConstant.IdentifyActivity = "";
            }else if (Screenc_AppConstant.IdentifyActivity.equals("Roma_AddMusicActivity")){
                // Gallery mode passes the frame video, the pre-music output path and the
                // GALLERY_VIDEO_one flag. Image mode passes the frame video and the pre-music
                // path.
                if (isgalleryvideo){
                    Intent intent1 = new Intent(Roma_VideoEditorActivity.this, Roma_AddMusicActivity.class);
                    intent1.putExtra(Constant.VIDEO_PATH, videoPath);
                    intent1.putExtra(Constant.LOCAL_VIDEO_PATH_out, galleryVideoPathnew);
                    intent1.putExtra(Constant.GALLERY_VIDEO_one, true);
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(Roma_VideoEditorActivity.this, Roma_AddMusicActivity.class);
                    intent1.putExtra(Constant.VIDEO_PATH, videoPath);
                    intent1.putExtra(Constant.OLD_VIDEO_PATH, oldvideopath);
                    startActivity(intent1);
                }
                Screenc_AppConstant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the preview after onPause paused it. musicPlayer is null once the music is
        // deleted, so the music is only restarted when present.
        if (videoView1 != null)
            videoView1.start();
        if (musicPlayer != null)
            musicPlayer.start();
        // The receiver listens for these three actions. It is registered on the first resume and
        // unregistered only in onDestroy, where a failure is caught and ignored.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiversett, new IntentFilter(getPackageName() + ".Roma_AddMusicActivity"));
            registerReceiver(broadcastReceiversett, new IntentFilter(getPackageName() + ".Roma_VideoshareActivity"));
            registerReceiver(broadcastReceiversett, new IntentFilter(getPackageName() + ".Roma_NewsWebActivity"));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any Jzvd players when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
        if(videoView1!=null){
            if(videoView1.isPlaying()){
                videoView1.pause();
            }
        }
        // The chosen music pauses with the screen and starts again in onResume.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            // Releases the music player if one is still set.
            musicPlayer.release();
        }
        // A closed editor no longer hears Unity's callbacks.
        UnityAds.removeListener(unityAdsListener);
        if (broadcastReceiversett != null) {
            try {
                unregisterReceiver(broadcastReceiversett);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            // Unity ads of the fullscreen-ad flow finish here too; only the rewarded one renders.
            if (placementId.equals(getResources().getString(R.string.placementIdreware))) {
                Constant.dismissLoader();
                startVideoRender();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // An ad error sets removeWaterMark back to true, so any render started afterwards
            // includes the logo pass.
            removeWaterMark = true;
            noOfProgress = 2;
        }

        @Override
        public void onUnityAdsReady(String placementId) {
        }
    }

}
