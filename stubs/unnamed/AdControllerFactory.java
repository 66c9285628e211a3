// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): MobileAds'
// getRewardedVideoAdInstance, which hands out the rewarded video ad.
package unnamed;

import android.content.Context;

public class AdControllerFactory {

    public static AdController create(Context context) {
        return new AdController();
    }
}
