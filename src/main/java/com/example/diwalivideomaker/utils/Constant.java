/*
 * Static helpers and shared state for a video-making app. It holds intent-extra keys, request and
 * status codes, and mutable static fields (current video data, the loader dialog, video lists)
 * that screens set and read across activities. Path helpers build, and usually create, folders
 * under the app's external files directory or external storage. Finished MP4s are registered with
 * MediaStore and shared through a FileProvider. Other helpers format durations, counts and
 * relative times, and scale, crop or save bitmaps, with the mask PNG written to the same temp
 * folder that getMaskImage resolves.
 */
package com.example.diwalivideomaker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.model.Videodata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class Constant {

    public static final String TAG = "Constant";
    public static final String INTENT_EXTRA_IMAGES = "images";
    public static final int REQUEST_CODE = 2000;
    public static final int PERMISSION_REQUEST_CODE = 1000;
    public static final int PERMISSION_GRANTED = 1001;
    public static final int PERMISSION_DENIED = 1002;
    public static final int FETCH_STARTED = 2001;
    public static final int FETCH_COMPLETED = 2002;
    public static final int ERROR = 2005;
    public static final int DEFAULT_LIMIT = 10;
    public static final String INTENT_EXTRA_LIMIT = "limit";
    public static final String INTENT_EXTRA_ALBUM = "album";
    public static final String isRated = "isRated";
    public static int limit;
    public static String VideoMainUrl;
    public static String videoid;
    /**
     * Shared current-video selection; any activity can overwrite it, so readers see whatever was
     * assigned last.
     */
    public static Videodata dataList;
    /**
     * The single loader dialog used by showLoader and dismissLoader; it keeps a reference to the
     * activity it was built with until the next showLoader replaces it.
     */
    public static Dialog dialog;
    public static String tokan;
    public static String key = "key";

    public static String thumbhalf;
    public static String videorufhalf;
    public static String videohalf;
    public static String auth;
    public static int pos;
    public static ArrayList<Videodata> videothumblist = new ArrayList<>();
    public static ArrayList<Videodata> videothumblistnew = new ArrayList<>();
    public static Videodata videothumball;
    /**
     * Attribute ids in the order frame, image, mask; reading them with obtainStyledAttributes
     * gives indices 0, 1 and 2 in that same order.
     */
    public static final int[] MaskImageView = {R.attr.frame, R.attr.image, R.attr.mask};

    /**
     * Keyed by threshold so that floorEntry in format picks the largest power of 1000 that does
     * not exceed the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static final String Finish = "finish";
    /**
     * Evaluated once at class load, so later calls reuse this root rather than querying storage
     * again.
     */
    public static String getDirectory = Environment.getExternalStorageDirectory().toString();
    public static String categoruUrl="categoruUrl";
    public static String videolistUrl="videolistUrl";
    public static final String STARTING_TIME = "startingTime";
    public static String test="test";
    public static String BRODCAST_SHARE_DOWNLOAD="brodcast_share_download";
    public static String PERSANTAGE="persantage";
    public static  String FILTER_TYPE = "FILTER_TYPE";
    public static  String FILTER = "FILTER";
    public static  String FAVORITE = "FAVORITE";
    public static  String DOWNLOAD = "DOWNLOAD";
    public static  String SEARCH_TEXT = "SEARCH_TEXT";
    public static  String VIDEO_PATH = "VIDEO_PATH";
    public static  String OLD_VIDEO_PATH = "OLD_VIDEO_PATH";
    public static  String Audio_Path = "Audio_Path";
    /**
     * Same value as VIDEO_PATH, so both names read and write the same extra.
     */
    public static  String VIDEO_PATHSHARE = "VIDEO_PATH";
    public static  String LOCAL_VIDEO_PATH = "LOCAL_VIDEO_PATH";
    public static  String LOCAL_VIDEO_PATH_out = "LOCAL_VIDEO_PATH_out";
    public static  String MASKING = "MASKING";
    public static  String GALLERY_VIDEO = "GALLERY_VIDEO";
    public static  String GALLERY_VIDEO_one = "GALLERY_VIDEO_one";
    public static String[] menuName = {"Home", "My Creation", "Favorite", "Download","Share","Rate Us"
    };
    public static String type = "type";
    public static String facebook = "facebook";
    public static String google = "google";
    public static String Priority="Priority";
    public static String NativePriority="CheckNativePriority";
    public static String EncriptKey="";
    public static String No_FistTime = "No_FistTime";


    /**
     * Strips every other character with removeFakeCharacter, then Base64-decodes the rest as
     * UTF-8; malformed Base64 throws IllegalArgumentException out of this method, since only the
     * encoding exception is caught.
     */
    public static String decondeBase64(String srt) {
        String ord = "";
        try {
            byte[] data = Base64.decode(removeFakeCharacter(srt), Base64.DEFAULT);
            ord = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ord;
    }
    /**
     * Keeps only characters at odd indices, so "aXbY" becomes "XY"; empty or one-character input
     * gives "".
     */
    public static String removeFakeCharacter(String srt) {
        StringBuilder newOrd = new StringBuilder();
        for (int index = 0; index < srt.length(); index++) {
            if (index % 2 == 1) newOrd.append(String.valueOf(srt.charAt(index)));
        }
        return newOrd.toString();

    }

    /**
     * Any visible earlier loader is dismissed before being replaced, so only one shows at a time;
     * it is non-cancelable, so only dismissLoader closes it.
     */
    public static void showLoader(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity,R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Dismissing an already dismissed dialog does nothing, so repeated calls are harmless.
     */
    public static void dismissLoader() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Reads the duration first (0 if unreadable), then inserts a row whose DATA is the absolute
     * path; returns the new content Uri, or null if the insert fails.
     */
    public static Uri addVideo(File imageFile, Activity activity) {
        long duration=getDuration(activity,Uri.fromFile(imageFile));
        Date date = new Date();

        // The 3 is only an initial capacity; five values are put and the map grows.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Video.Media.TITLE, imageFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_ADDED is stored in seconds, so milliseconds are divided by 1000.
        values.put(MediaStore.Video.Media.DATE_ADDED, date.getTime() / 1000);
        values.put(MediaStore.Video.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.DURATION, duration);

        return activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Drops trailing zero bytes only: {1,0,2,0,0} becomes {1,0,2}, and an all-zero array becomes
     * empty.
     */
    static byte[] trim(byte[] bytes)
    {
        int i = bytes.length - 1;
        while (i >= 0 && bytes[i] == 0)
        {
            --i;
        }

        return Arrays.copyOf(bytes, i + 1);
    }

    /**
     * @param time1 yyyy-MM-dd HH:mm:ss formate string value
     * @param time2 yyyy-MM-dd HH:mm:ss formate string value
     * @return days, hours and minutes between the two dates separated by spaces, or "" if they are equal or unparsable
     */
    public static String getDiffrenceTwoDate(String time1, String time2) {
        try {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime clickTime = LocalDateTime.parse(time1, formatter);
            LocalDateTime now = LocalDateTime.parse(time2, formatter);

            // Negative when time2 is before time1.
            Duration duration = Duration.between(clickTime, now);
            if (!duration.isZero()) {
                // Each unit is taken from what remains after the larger units are subtracted: 1
                // day 2 h 5 min 30 s apart gives 1, then 2, then 5.
                long diffDays = duration.toDays();
                if (0 != diffDays) {
                    System.out.print(diffDays + "d ");
                    duration = duration.minusDays(diffDays);
                }
                long diffHours = duration.toHours();
                if (0 != diffHours) {
                    System.out.print(diffHours + "h ");
                    duration = duration.minusHours(diffHours);
                }
                long diffMinutes = duration.toMinutes();
                if (0 != diffMinutes) {
                    System.out.print(diffMinutes + "m ");
                    duration = duration.minusMinutes(diffMinutes);
                }
                // Seconds are only printed; they never reach the returned string.
                long diffSeconds = duration.getSeconds();
                if (0 != diffSeconds) {
                    System.out.print(diffSeconds + "s ");
                }
                // Zero units still appear, so 5 minutes apart returns "0 0 5".
                return diffDays + " " + diffHours + " " + diffMinutes;
            } else {
                System.out.println("0m");
            }
        } catch (Exception e) {
            // A string that does not match the pattern lands here, and the method returns "".
            Log.e(TAG, "getDiffrenceTwoDate: '");
        }
        return "";
    }

    /**
     * @return current date and time formatted as yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        Date createdDate = c.getTime();
        System.out.println("Current time => " + createdDate);
        // Uses the default time zone, and produces the same pattern that getDiffrenceTwoDate
        // parses.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(createdDate);

        return formattedDate;
    }

    /**
     * @param value value of number long type
     * @return String value return in 1500 to 1k
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values format their magnitude with a leading minus sign.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null here, because value is at least 1000 and 1000 is the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one decimal digit: 1500 gives 15, 12345 gives
        // 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below ten units and when the tenth is non-zero: 15 gives "1.5k",
        // 10 gives "1k", and 123 gives "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * @param date date value of time in mile sec
     * @return String return in 50 mint and 1 hours ago
     */
    public static CharSequence getRelativeTime(long date) {
        // Absolute difference, so a future timestamp also reads as "ago".
        return toDuration(Math.abs(System.currentTimeMillis() - date));
    }

    /**
     * @param duration duration in mill second value
     * @return "now" and "50 mins ago"
     */
    private static String toDuration(long duration) {
        // Walks units from largest to smallest and stops at the first with a non-zero quotient:
        // 5,400,000 ms gives 1 hour, so "1 hour ago". No plural is added ("2 hour ago"), and
        // anything under a second is "now".
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < times.size(); i++) {
            Long current = times.get(i);
            long temp = duration / current;
            if (temp > 0) {
                res.append(temp).append(" ").append(timesString.get(i)).append(" ago");
                break;
            }
        }
        if ("".equals(res.toString()))
            return "now";
        else
            return res.toString();
    }

    /**
     * Must stay in descending order and line up index for index with timesString, because
     * toDuration stops at the first match; a month counts as 30 days and a year as 365.
     */
    public static final List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    );
    public static final List<String> timesString = Arrays.asList(
            "year",
            "month",
            "week",
            "day",
            "hour",
            "minute",
            "second"
    );


    /**
     * Creates the Video folder if needed and returns it without a trailing separator, unlike
     * getImageFolder, so callers must add one.
     */
    public static String getVideoDownloadFolder(Activity activity) {

        // Get the directory inside the app's external files directory.
        File file = new File(activity.getExternalFilesDir(null).getPath() + File.separator + "Video");
        file.mkdirs();
        return file.getPath();
    }

    public static String getVideoTemplateFolder(Activity activity) {

        // Get the directory inside the app's external files directory.
        File file = new File(activity.getExternalFilesDir(null).getPath() + File.separator + "Template");

        file.mkdirs();

        return file.getPath();
    }

    public static String getImageFolder(Activity activity) {

        // Get the directory inside the app's external files directory.
        File file = new File(activity.getExternalFilesDir(null).getPath() + File.separator + "Image");

        file.mkdirs();

        return file.getPath()+File.separator;
    }

    /**
     * Per-video folder Template/<vidid>/, returned with a trailing separator; vidid is used as
     * given, so separators in it create nested folders.
     */
    public static String getVideoIDTemplateFolder(Activity activity,String vidid) {

        // Get the directory inside the app's external files directory.
        File file = new File(activity.getExternalFilesDir(null).getPath() + File.separator + "Template"+File.separator+vidid);

        file.mkdirs();

        return file.getPath()+File.separator;
    }

    public static final String TEMP_TRANSPRET_VIDEO="temp";
    /**
     * Always the same temp/temp.mp4 path, so each new render overwrites the previous one.
     */
    public static String getTempVideo(Activity activity, boolean isRemove) {
        File file = new File(activity.getExternalFilesDir(null).getPath() + File.separator + TEMP_TRANSPRET_VIDEO+File.separator);
        file.mkdirs();
        return file.getPath()+File.separator + "temp.mp4";
    }


    /**
     * Fixed name in the shared temp folder, alongside temp.mp4 and mask.png, so successive calls
     * overwrite the same image.
     */
    public static String getTempImagePath(Activity context) {
        File out = new File(context.getExternalFilesDir(null).getPath() + File.separator + TEMP_TRANSPRET_VIDEO);

        out.mkdirs();

        File imageFileName =  new File(out + File.separator + "img.png");

        return imageFileName.getPath();

    }

    /**
     * Same folder as getTempImagePath, but a different fixed name, so the two files do not
     * collide.
     */
    public static String getTempSingleImagePath(Activity context) {
        File out = new File(context.getExternalFilesDir(null).getPath() + File.separator + TEMP_TRANSPRET_VIDEO);

        out.mkdirs();

        File imageFileName =  new File(out + File.separator + "img0.png");

        return imageFileName.getPath();

    }


    /**
     * Only the folder is created; the name comes from the current millisecond, so two calls in the
     * same millisecond return the same path.
     */
    public static String getFinalVideoPath() {
        File output = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "LyricalVideoMaker");

        output.mkdirs();
        String videoName = "VID_" + System.currentTimeMillis() + ".mp4";

        String yourRealPath = output.getPath() + File.separator + videoName;
        return yourRealPath;
    }

    /**
     * Same folder as getFinalVideoPath, returned with a trailing separator.
     */
    public static String getMyCreationVideoPath() {
        File output = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "LyricalVideoMaker");

        output.mkdirs();

        String yourRealPath = output.getPath() + File.separator;

        return yourRealPath;
    }


    public static String getFileExtension(String url) {
        // "b/clip.mp4" gives ".mp4"; when no extension is found the helper returns "", leaving
        // just ".".
        String file_Exte="."+MimeTypeMap.getFileExtensionFromUrl(url);
        return file_Exte;
    }


    public static final String MASK = "mask.png";
    public static String getMaskImage(Activity context, boolean isRemove) {
        File out = new File(context.getExternalFilesDir(null).getPath() + File.separator + TEMP_TRANSPRET_VIDEO);

        out.mkdirs();

        // Removing the old mask first lets saveAndGetMask write a fresh file.
        if (isRemove) {
            File file = new File(out.getPath() + "/" + MASK);
            if (file.exists()) {
                file.delete();
            }
        }

        return out.getPath() + File.separator + MASK;
    }
    /**
     * Returns true whenever the file existed, whether or not delete() succeeded, and false when it
     * was absent.
     */
    public static boolean deleteFile(File f) {

        if (f.exists()) {
            File file = new File(f.getPath());
            if (file.exists()) {
                file.delete();
                return true;
            }
        }
        return false;
    }

    public static String effectFileName="template.txt";
    /**
     * Writes template.txt inside the directory address; FileWriter truncates, so data replaces any
     * earlier content, and I/O errors are only printed.
     */
    public static void writeToFile(String data, String address) {
        try {
            File myFile = new File(address, effectFileName);
            myFile.createNewFile();
            FileWriter fOut = new FileWriter(myFile);
            fOut.append(data);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters are height then width. Scales by the larger factor so the target is fully covered
     * and the overflow is centered off-canvas: a 200x100 source into 100x100 gives scale 1, left
     * -50 and top 0, cutting 50 px from each side.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Cuts a width x height region offset by half the size difference: 300x200 to 100x100 starts
     * at (100, 50). Width and height must not exceed the source size, since createBitmap rejects a
     * region outside the source.
     */
    public static Bitmap cropCenterBitmap(Bitmap srcBmp, int width, int height) {

        if (srcBmp == null)
            return null;

        Bitmap dstBmp;
        int x = 0,y=0;


        int diffWidth = width > srcBmp.getWidth() ? width - srcBmp.getWidth() : srcBmp.getWidth() - width;

        int diffHeight = height > srcBmp.getHeight() ? height - srcBmp.getHeight() : srcBmp.getHeight() - height;

        dstBmp = Bitmap.createBitmap(
                srcBmp, x+(int)(diffWidth/2.0), y+(int)(diffHeight/2.0),
                width, height
        );
        return dstBmp;
    }

    /**
     * Instance method, so it needs a Constant object; returns the DATA column of the first row, or
     * null when the query has no rows.
     */
    public String getPathFromURI(Activity activity, Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(contentUri, proj, "", null, "");
        if(cursor.moveToFirst()){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }
    public static void shareVideoFile(Activity activity, File fileWithinMyDir) {
        // The authority must match the provider declared for this package, and the file must sit
        // under one of its paths, or getUriForFile throws IllegalArgumentException.
        Uri videoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileWithinMyDir);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }




    /**
     * Duration in milliseconds from the file's metadata; any failure, including missing metadata
     * that makes parseLong fail, returns 0.
     */
    public static long getDuration(Context contextMain, Uri path) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(contextMain, path);
            String value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }


    /**
     * Formats as HH:MM:SS.cc in hundredths, with hours not wrapped: 3,723,450 ms gives sec 3, min
     * 2, hour 1 and 45 hundredths, so "01:02:03.45".
     */
    public static String getDuration(long milliseconds) {

        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (60 * 1000)) % 60;
        long hour = (milliseconds / (60 * 60 * 1000));

        String s = (sec < 10) ? "0" + sec : "" + sec;
        String m = (min < 10) ? "0" + min : "" + min;
        String h = (hour < 10) ? "0" + hour : "" + hour;

        return h + ":" + m + ":" + s + "." + (milliseconds % 1000 / 10 < 10 ? "0" + (milliseconds % 1000 / 10) : (milliseconds % 1000 / 10));
    }

    /**
     * Same as getDuration(long) without the fraction: 3,723,450 ms gives "01:02:03".
     */
    public static String getDurationInSecond(long milliseconds) {

        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (60 * 1000)) % 60;
        long hour = (milliseconds / (60 * 60 * 1000));

        String s = (sec < 10) ? "0" + sec : "" + sec;
        String m = (min < 10) ? "0" + min : "" + min;
        String h = (hour < 10) ? "0" + hour : "" + hour;

        return h + ":" + m + ":" + s ;
    }

    /**
     * Reverses getDuration(long): "01:02:03.45" gives 3,600,000 + 120,000 + 3,450 = 3,723,450. The
     * input needs at least three colon-separated numeric fields, and the seconds field may carry a
     * fraction.
     */
    public static long progressDurationInMs(String progressDuration) {
        String array[] = progressDuration.split(":");
        double durationMs = (Double.parseDouble(array[0].trim()) * 60 * 60 * 1000) + (Double.parseDouble(array[1].trim()) * 60 * 1000) + (Double.parseDouble(array[2].trim()) * 1000);
        return (long) durationMs;
    }




    /**
     * Looks for <root>/<folder_name>/.temp/source/<audio base name>/mask.png and returns null if
     * it is absent; creating the root folder is a side effect of GetDirectoryPath.
     */
    public static String GetSourceMask(Activity activity, String audioPath) {

        File file = new File(GetDirectoryPath(activity) + File.separator + ".temp/source" + File.separator + GetFolderName(audioPath) + File.separator + "mask.png");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }
    public static String GetDirectoryPath(Activity activity) {
        String directory = getDirectory + File.separator + activity.getString(R.string.folder_name);
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }
    /**
     * Returns the last path segment without its final extension: "/music/song.mp3" gives "song"
     * and "a/b.c.mp3" gives "b.c". A name with no '.' makes substring throw.
     */
    public static String GetFolderName(String audioPath) {
        String path=audioPath.substring(audioPath.lastIndexOf('/')+1, audioPath.length());
        String namestr=path.substring(0,path.lastIndexOf('.'));
        return namestr;
    }
    /**
     * Same lookup as GetSourceMask, but for frame.png.
     */
    public static String GetSourceFrame(Activity activity, String audioPath) {

        File file = new File(GetDirectoryPath(activity) + File.separator + ".temp/source" + File.separator +
                GetFolderName(audioPath) + File.separator + "frame.png");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }


    /**
     * Deletes any old mask, stretches the bitmap to the window size and writes it as PNG, where
     * the quality argument has no effect; returns the path, or "" if writing fails.
     */
    public static String saveAndGetMask(Activity context, Bitmap bitmap, int widowWidth, int widowHeight) {

        File filePath = new File(getMaskImage(context,true));

        String a;

        try {
            Bitmap b = scaleBitmap(bitmap, widowWidth, widowHeight);
            FileOutputStream fos = new FileOutputStream(filePath.getPath());
            //write the bytes in file
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            a = filePath.getPath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            a = "";
        } catch (IOException e) {
            e.printStackTrace();
            a = "";
        }
        return a;
    }

    /**
     * Scales each axis separately, so the aspect ratio is not kept, unlike scaleCenterCrop; the
     * result is always ARGB_8888.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newBitmapWidth, int newBitmapHeight) {
        // Create blank bitmap of the requested size
        Bitmap scaledBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);

        // Calculate the scale
        float scaleX = newBitmapWidth / (float) bitmap.getWidth();
        float scaleY = newBitmapHeight / (float) bitmap.getHeight();

        // Set the scale
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY);

        // Set the canvas to the new bitmap
        Canvas canvas = new Canvas(scaledBitmap);

        // Draw the bitmap using the scale set earlier
        canvas.drawBitmap(bitmap, scaleMatrix, new Paint());

        return scaledBitmap;
    }



    public static String google_rewarded_video_test_ads_id="ca-app-pub-3940256099942544/5224354917";
    public static String google_rewarded_video_ads_id="YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public static String google_test_id="YOUR_TEST_DEVICE_ID";
    /**
     * Ends with a space so that text appended after it reads directly.
     */
    public static String shareText="Get amazing Diwali Video Maker at ";

}
