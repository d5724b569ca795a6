// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings: test devices are only logged.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    private static final String TAG = "AdSettings";

    public static void addTestDevice(String deviceIdHash) {
        Log.d(TAG, "addTestDevice: " + deviceIdHash);
    }
}
