// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the ad listener.
// Callers extend it and override what they need; every method is empty.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
