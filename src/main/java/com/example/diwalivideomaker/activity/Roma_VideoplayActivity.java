/*
 * Plays an online preview of the video named by Constant.videoid and lets the user save it before
 * opening Roma_MediaActivity with the saved file. onCreate derives the local names from that id,
 * loads the thumbnail and starts the player. The download button either sets the shared flag
 * Screenc_AppConstant.IdentifyActivity and shows a fullscreen ad, or downloads with a progress
 * dialog. When a broadcast for "<package>.Roma_MediaActivity" arrives, broadcastReceiversett opens
 * the saved file or starts the download if the flag matches, then clears it. Players are released
 * on pause.
 */
package com.example.diwalivideomaker.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JzvdStd;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.view.CircleProgressBar;
import com.facebook.ads.NativeAdLayout;

import java.io.File;

public class Roma_VideoplayActivity extends BaseActivity {
    private static final String TAG = "Roma_VideoplayActivity";
    ImageView imgback, btndownload;
    String opath, newname;
    /**
     * Static, so the last value set by any instance is what every instance and other classes read.
     */
    public static String newreplacepath;
    String newreplacepathhh;
    String removespace;
    Intent intent;
    JzvdStd videoplayer;
    NativeAdLayout native_banner_ad_container;
    /**
     * Guards the registration in onResume so the receiver is added once per instance.
     */
    private boolean receiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoplay);

        // Shows the rate dialog only when isShowRate allows it, given the prefrence object.
        if (Screenc_AppConstant.isShowRate(Roma_VideoplayActivity.this, prefrence)) {
            mRateDialog();

        }

        native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeBanner(Roma_VideoplayActivity.this);

        videoplayer = findViewById(R.id.videoplayer);
        imgback = findViewById(R.id.imgback);
        btndownload = findViewById(R.id.btndownload);
        // Names come from the id with spaces removed. For an id "a b.jpg", removespace is
        // "ab.jpg", newreplacepath is "ab.mp4" and newname is "ab", and opath is the download
        // folder plus "/ab", so the saved file is .../ab/ab.mp4. replace swaps every "jpg" in the
        // string, not just the extension.
        removespace = Constant.videoid.replace(" ", "");

        newreplacepath = removespace.replace("jpg", "mp4");
        newname = removespace.replace(".jpg", "");
        opath = (Constant.getVideoDownloadFolder(Roma_VideoplayActivity.this) + File.separator + newname);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_load);
        Glide.with(videoplayer.getContext())
                .load(Constant.thumbhalf + Constant.videoid)
                .apply(requestOptions)
                .centerCrop()
                .into(videoplayer.thumbImageView);

        // The stream URL uses the id with its spaces kept, unlike the local names; only "jpg"
        // becomes "mp4".
        videoplayer.setUp(Constant.videohalf + Constant.videoid.replace("jpg", "mp4"), "", JzvdStd.SCREEN_WINDOW_LIST);
        // FULLSCREEN_ORIENTATION is static, so portrait fullscreen applies to every JzvdStd player
        // from this point on.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        videoplayer.startVideo();

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the same folder-plus-name path the download writes to, so a video already
                // saved is not fetched again.
                if (new File(Constant.getVideoDownloadFolder(Roma_VideoplayActivity.this) + File.separator + newname + "/" + newreplacepath).exists()) {
                    // Setting the flag is what lets broadcastReceiversett act on the next matching
                    // broadcast.
                    Screenc_AppConstant.IdentifyActivity = "Roma_MediaActivity";
                    Screenc_Ads_Manage_Class.screenShowFullscreen(Roma_VideoplayActivity.this);

                } else {
                    downloadVideo();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A fullscreen player takes the back press first and the screen stays.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview when the screen leaves the foreground; onResume does not restart it.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the action "<package>.Roma_MediaActivity", which triggers
        // broadcastReceiversett. Registered on the first resume only.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiversett, new IntentFilter(getPackageName() + ".Roma_MediaActivity"));
            receiverRegistered = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is assigned at construction and not reassigned, so this check passes.
        // unregisterReceiver throws if registration never happened, and the catch absorbs that.
        if (broadcastReceiversett != null) {
            try {
                unregisterReceiver(broadcastReceiversett);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadVideo() {

        Dialog dialog = new Dialog(Roma_VideoplayActivity.this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.download_dialog);
        // The user cannot close this dialog; onDownloadComplete() and onError() dismiss it.
        dialog.setCancelable(false);

        // seekbarShare and txtprogress are captured by the progress listener below.
        CircleProgressBar seekbarShare = dialog.findViewById(R.id.seekbarShare);
        TextView txtprogress = dialog.findViewById(R.id.txtprogress);

        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.nativefb);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(nativeAdLayout, Roma_VideoplayActivity.this, 150, true);

        String videoUrl = Constant.videorufhalf + Constant.videoid.replace("jpg", "mp4");
        if (videoUrl.equals("NA")) {
            Toast.makeText(this, "Video not editable!!!", Toast.LENGTH_SHORT).show();
        } else {
            // Writes the file into folder opath under the name newreplacepath, the path later
            // passed to Roma_MediaActivity.
            AndroidNetworking.download(videoUrl, opath, newreplacepath)
                    .build()
                    .setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {

                            // Multiplies before dividing in long arithmetic, so per is a whole
                            // percentage: 512 of 2048 bytes gives 51200 / 2048 = 25, shown as
                            // "25.0".
                            float per = (bytesDownloaded * 100) / totalBytes;
                            seekbarShare.setProgress(per);

                            txtprogress.setText(Float.toString(per));

                        }
                    })
                    .startDownload(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            Log.e(TAG, "onDownloadComplete: ");
                            dialog.dismiss();
                            // Rebuilds the opath/newreplacepath location the download wrote to and
                            // passes it under Constant.VIDEO_PATH.
                            File imgFile = new File(Constant.getVideoDownloadFolder(Roma_VideoplayActivity.this) + File.separator + newname + "/" + newreplacepath);
                            Intent intent = new Intent(Roma_VideoplayActivity.this, Roma_MediaActivity.class);
                            intent.putExtra(Constant.VIDEO_PATH, imgFile.getPath());
                            startActivity(intent);
                        }

                        @Override
                        public void onError(ANError error) {

                            Log.e(TAG, "onError: ");
                            dialog.dismiss();
                            Toast.makeText(Roma_VideoplayActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        // show runs right after the download is queued; the listeners above dismiss the dialog
        // later, on completion or on error.
        dialog.show();

    }


    /**
     * Acts only when IdentifyActivity equals "Roma_MediaActivity", as set by the download button.
     * Both branches then clear the flag, so later broadcasts do nothing until the button sets it
     * again.
     */
    BroadcastReceiver broadcastReceiversett = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {

            Log.e(TAG, "onReceive: ");
            if (Screenc_AppConstant.IdentifyActivity.equals("Roma_MediaActivity")) {

                // If the file is gone by now, it is downloaded instead, and onDownloadComplete
                // opens Roma_MediaActivity.
                if (new File(Constant.getVideoDownloadFolder(Roma_VideoplayActivity.this) + File.separator + newname + "/" + newreplacepath).exists()) {
                    File imgFile = new File(Constant.getVideoDownloadFolder(Roma_VideoplayActivity.this) + File.separator + newname + "/" + newreplacepath);
                    Intent intent1 = new Intent(Roma_VideoplayActivity.this, Roma_MediaActivity.class);
                    intent1.putExtra(Constant.VIDEO_PATH, imgFile.getPath());
                    startActivity(intent1);
                    Screenc_AppConstant.IdentifyActivity = "";
                } else {
                    downloadVideo();
                    Screenc_AppConstant.IdentifyActivity = "";
                }
            }
        }
    };

}
