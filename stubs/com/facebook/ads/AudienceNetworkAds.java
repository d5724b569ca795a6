// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: there is no SDK to start, so it only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    private static final String TAG = "AudienceNetworkAds";

    public static void initialize(Context context) {
        Log.d(TAG, "initialize: " + context.getPackageName());
    }
}
