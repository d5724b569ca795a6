// Stand-in for Unity Ads' com.unity3d.services.ads.UnityAdsImplementation: show goes to UnityAds.show, which ignores a second show while one is running.
package com.unity3d.services.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public class UnityAdsImplementation {

    public static void show(Activity activity, String placementId) {
        UnityAds.show(activity, placementId);
    }
}
