// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the rewarded video
// ad. It answers like a network with no fill: every load fails with error code 3.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private String adUnitId;

    public RewardedVideoAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, nothing to show.
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here; the library pauses the ad.
     */
    public void pause(Context context) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(3);
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
