// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): the response an ad came from.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;

    ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
