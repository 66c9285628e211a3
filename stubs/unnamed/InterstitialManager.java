// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the interstitial ad
// (InterstitialAd). It answers like a network with no fill: every load fails with error code 3.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialManager {

    private String adUnitId;
    private InterstitialListener listener;

    public InterstitialManager(Context context) {
    }

    public Object getAd() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read here, so one set right after loadAd is told too.
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, nothing to show.
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
