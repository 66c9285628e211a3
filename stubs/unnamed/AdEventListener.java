// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the rewarded video
// ad listener (RewardedVideoAdListener).
package unnamed;

public interface AdEventListener {

    void onAdLoaded();

    void onAdEvent(AdEvent event);

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdCompleted();
}
