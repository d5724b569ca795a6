/*
 * Path helpers for app-internal folders (Theme_Zip, Notification, OnlineMusic, Sticker) under
 * getFilesDir, each created on first use and returned with a trailing separator so callers can
 * append a file name. Output videos are named with a timestamp inside a finalcreatevid folder
 * under FileUtils.APP_DIRECTORY. The static flags and zipPath hold state shared between screens.
 */
package com.example.diwalivideomaker.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Glob {
  public static boolean isOverlay;

  public static boolean showUpdate = true;

  public static String zipPath;

  public static String getZipPath(Activity activity) {
    File dir = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Theme_Zip");
    // mkdir creates only the last level, which is enough because getFilesDir already exists.
    if (!dir.exists()) dir.mkdir();
    return dir.getAbsolutePath() + File.separator;
  }

  public static String getNotificationPath(Context context) {
    File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Notification");
    if (!dir.exists()) dir.mkdir();
    return dir.getAbsolutePath() + File.separator;
  }



  public static String getOnlineMusicPath(Context context) {
    File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "OnlineMusic");
    if (!dir.exists()) dir.mkdir();
    return dir.getAbsolutePath() + File.separator;
  }

  public static String getStickerPath(Activity activity) {
    File dir = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Sticker");
    if (!dir.exists()) dir.mkdir();
    return dir.getAbsolutePath() + File.separator;
  }

  public static String getExternalOutputFileName(Activity act) {
    // hh is the 12-hour clock and a adds the AM/PM marker, so the same clock time in the morning
    // and the evening differs only by that marker.
    String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
    return getExternalDirectoryPath(act) + "LoveAnimation" + timeStamp + ".mp4";
  }

  public static String getExternalDirectoryPath(Activity act) {
    // mkdir creates only this last level, so APP_DIRECTORY must already exist.
    File folder = new File(FileUtils.APP_DIRECTORY, "finalcreatevid");
    if (!folder.exists()) {
      folder.mkdir();
    }
    return folder.getAbsolutePath() + File.separator;
  }
}
