// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (old API); the stand-in serves every request the same way, so test devices are only logged.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        private static final String TAG = "AdRequest";

        public Builder addTestDevice(String deviceId) {
            Log.d(TAG, "addTestDevice: " + deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
