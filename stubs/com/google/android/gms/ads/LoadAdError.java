// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): why a load failed, with the response it came from.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        // Drops cause, which the real constructor keeps for getCause.
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
