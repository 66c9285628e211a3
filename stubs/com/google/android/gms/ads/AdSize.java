// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the size of a banner.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
