// Stand-in for Fast Android Networking's ANRequest (com.amitshekhar.android:android-networking): an HTTP
// download into a file, with progress and result reported on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Unlike the library, which is built on OkHttp, each startDownload call opens its own thread with
 * HttpURLConnection and has no cancel; onProgress is posted to the main looper after every buffer
 * read, and an IOException deletes the partial file before onError is posted.
 */
public class ANRequest {

    private static final String TAG = "ANRequest";

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadProgressListener progressListener;

    private ANRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dirPath, fileName);
                try {
                    download(file);
                } catch (final IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(e.getMessage(), e));
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete();
                    }
                });
            }
        }).start();
    }

    private void download(File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            // Any status of 400 or more becomes an IOException, so onError gets an ANError with
            // only the message and cause, not the response code or body the library supplies.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgress(downloaded, total);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class DownloadBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public ANRequest build() {
            return new ANRequest(url, dirPath, fileName);
        }
    }
}
