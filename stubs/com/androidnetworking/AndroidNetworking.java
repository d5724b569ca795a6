// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking): download entry point.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
