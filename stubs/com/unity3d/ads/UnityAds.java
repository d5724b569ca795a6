// Stand-in for Unity Ads' com.unity3d.ads.UnityAds: every placement is ready once initialized, and show() reports start then a completed finish to every added listener without opening any screen.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    private static final String TAG = "UnityAds";

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;
    private static boolean showing;

    public enum FinishState {
        COMPLETED
    }

    // The stand-in reports no errors, so there are no error kinds.
    public enum UnityAdsError {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        Log.d(TAG, "initialize: " + gameId + " testMode " + testMode);
        initialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        // One ad at a time: a show while one is running is ignored, so each shown ad finishes once.
        if (showing) {
            Log.d(TAG, "show: already showing " + placementId);
            return;
        }
        Log.d(TAG, "show: " + placementId);
        showing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                // A copy, as a listener may add another while being told.
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }
}
