// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (old API): hands out stand-in rewarded ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
