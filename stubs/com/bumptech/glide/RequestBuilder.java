// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide): loads a URL, file, content URI or
// video frame off the main thread and shows it in an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each into call decodes on a new thread, with no memory or disk cache, no downsampling to the
 * view size and no cancelling of an earlier load into the same view; apply keeps only the
 * placeholder, and failures are only logged.
 */
public class RequestBuilder {

    private static final String TAG = "Glide";

    private final Context context;
    private Object model;
    private int placeholderId;
    private boolean centerCrop;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String path) {
        model = path;
        return this;
    }

    public RequestBuilder load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        placeholderId = options.getPlaceholderId();
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The placeholder stays in place when the load fails.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Object source = model;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(source);
                } catch (Exception e) {
                    Log.e(TAG, "load failed: " + source, e);
                    return;
                }
                if (bitmap == null) {
                    Log.e(TAG, "cannot decode: " + source);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Object source) throws IOException {
        Uri uri = source instanceof Uri ? (Uri) source : null;
        if (source instanceof String) {
            String s = (String) source;
            if (s.startsWith("http://") || s.startsWith("https://") || s.startsWith("content://") || s.startsWith("file://")) {
                uri = Uri.parse(s);
            } else {
                return decodeFile(s);
            }
        }
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return decodeFile(uri.getPath());
        }
        if ("content".equals(scheme)) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decodeFile(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            return bitmap;
        }
        // Not an image: take a frame from the video file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }
}
