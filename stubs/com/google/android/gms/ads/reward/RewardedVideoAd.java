// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardedVideoAd (old API): loads at once, and show() reports opened, started, rewarded, completed and closed without opening any screen.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        Log.d(TAG, "loadAd: " + adUnitId);
        // Posted, so the caller finishes its own setup before the callback runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        Log.d(TAG, "show");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
