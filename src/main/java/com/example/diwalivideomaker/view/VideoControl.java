package com.example.diwalivideomaker.view;

import android.content.Context;
import android.net.Uri;

import com.example.diwalivideomaker.utils.Constant;

/**
 * Media helpers for the seek bar screens.
 */
public class VideoControl {

    /**
     * Duration of the media at uri in milliseconds, read with MediaMetadataRetriever; 0 when it
     * cannot be read.
     */
    public static long getDuration(Context context, Uri uri) {
        return Constant.getDuration(context, uri);
    }
}
