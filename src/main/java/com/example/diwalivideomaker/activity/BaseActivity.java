package com.example.diwalivideomaker.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Api_Class;
import com.example.diwalivideomaker.model.AudioInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared helpers of the app's screens: time text, app folders, the device's audio and the logo
 * file for the render's watermark pass.
 */
public class BaseActivity extends Screenc_Ads_Api_Class {

    private static final String TAG = "BaseActivity";

    /**
     * The last path segment, so "/a/b/song.mp3" gives "song.mp3".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * "mm:ss" for a time in milliseconds, e.g. 75500 gives "01:15". twoDigitMinutes false drops
     * the leading zero of the minutes.
     */
    public static String getTimeForTrackFormat(int ms, boolean twoDigitMinutes) {
        int minutes = ms / 60000;
        int seconds = (ms / 1000) % 60;
        return String.format(Locale.US, twoDigitMinutes ? "%02d:%02d" : "%d:%02d", minutes, seconds);
    }

    public static String getTotalTime(int ms) {
        return getTimeForTrackFormat(ms, true);
    }

    /**
     * Creates (if needed) and returns external storage/<folder_name>/<name>.
     */
    public String makeAppFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.folder_name) + File.separator + name);
        folder.mkdirs();
        return folder.getPath();
    }

    public String makeSubAppFolder(String parent, String name) {
        File folder = new File(parent, name);
        folder.mkdirs();
        return folder.getPath();
    }

    /**
     * The device's audio files sorted by title; the name shown is the track title.
     */
    public ArrayList<AudioInfo> getAllAudioFiles() {
        ArrayList<AudioInfo> audioList = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor == null) {
            return audioList;
        }
        while (cursor.moveToNext()) {
            audioList.add(new AudioInfo(cursor.getString(0), cursor.getString(1),
                    cursor.getLong(2), cursor.getLong(3)));
        }
        cursor.close();
        Log.d(TAG, "getAllAudioFiles: " + audioList.size());
        return audioList;
    }

    /**
     * Writes the logo drawable to external storage/.logo.png, the file the editor's logo pass
     * overlays.
     */
    public void getlogo() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "getlogo: " + e);
        }
    }
}
