// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem; callers read nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
