// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): MobileAds, which starts
// the SDK and hands out the rewarded video ad. There is no ad SDK to start.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new object each call; the library hands out a singleton.
        return new RewardedVideoAd();
    }
}
