// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): MobileAds.initialize.
// There is no ad SDK to start.
package unnamed;

import android.content.Context;

public class SdkInitializer {

    public static void initialize(Context context) {
    }
}
