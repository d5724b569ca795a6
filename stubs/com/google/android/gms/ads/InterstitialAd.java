// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (old API): loads at once, and show() reports onAdClosed without opening any screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "loadAd: " + adUnitId);
        loading = true;
        // Posted: callers set the listener after loadAd, and it is read when the load reports.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        Log.d(TAG, "show: " + adUnitId);
        // An interstitial is shown once; a new one has to be loaded for the next turn.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
