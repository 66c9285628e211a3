// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the interstitial ad
// listener (AdListener). Callers extend it and override what they need; every method is empty.
package unnamed;

public class InterstitialListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
