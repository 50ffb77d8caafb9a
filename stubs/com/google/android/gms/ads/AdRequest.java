// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a request for an ad.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
