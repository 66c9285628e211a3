// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an ad request.
// It carries nothing; the stand-in ad classes never fill a request.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
