// Stand-in for Fast Android Networking's DownloadProgressListener (com.amitshekhar.android:android-networking).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    void onProgress(long bytesDownloaded, long totalBytes);
}
