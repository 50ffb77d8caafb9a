/*
 * Reports the interstitial format's request and show steps through AdReportUtils with the format
 * fixed. Request steps pass the cache id twice, as both cache id and request id, so interstitial
 * requests are keyed by the cache id. Timed steps build the bundle with stepBundle, add
 * ad_elapsed_ms and send it themselves. The other steps go through reportStep. Request steps carry
 * no level.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;

/**
 * The interstitial ads' life events (request, show, click, close, play), sent as ad action events.
 */
public class AdInterstitialReport {
    private static final String FORMAT = "interstitial";

    public static void reportAdShowFail(String platform, Context context, String unitId, String platformType,
                                        String cacheId, String level, String adScenes, int code, String msg) {
        // The int code is boxed, so error_code and error_msg are always added. No request id is
        // given, so ad_request_id is put as null.
        AdReportUtils.reportStep(FORMAT, "show_fail", platform, context, unitId, platformType, cacheId, null, level, adScenes, code, msg);
    }

    public static void reportAdRequestStart(String platform, Context context, String unitId, String platformType,
                                            String cacheId, String adScenes) {
        // The request start carries no elapsed time and no error fields.
        AdReportUtils.reportStep(FORMAT, "request_start", platform, context, unitId, platformType, cacheId, cacheId, null, adScenes, null, null);
    }

    public static void reportAdRequestSuccess(String platform, Context context, String unitId, String platformType,
                                              long elapsedMs, String cacheId, String adScenes) {
        // A null code keeps the error fields out of a successful request.
        timed("request_success", platform, context, unitId, platformType, elapsedMs, cacheId, adScenes, null, null);
    }

    public static void reportAdRequestNoFill(String platform, Context context, String unitId, String platformType,
                                             long elapsedMs, String cacheId, String adScenes, String msg, int code) {
        // This signature takes (msg, code), while reportAdShowFail takes (code, msg).
        timed("request_no_fill", platform, context, unitId, platformType, elapsedMs, cacheId, adScenes, code, msg);
    }

    public static void reportAdRequestFail(String platform, Context context, String unitId, String platformType,
                                           long elapsedMs, String cacheId, String adScenes, String msg, int code) {
        timed("request_fail", platform, context, unitId, platformType, elapsedMs, cacheId, adScenes, code, msg);
    }

    public static void reportAdShowSuccess(String platform, Context context, String unitId, String platformType,
                                           String cacheId, String requestId, String level, String adScenes) {
        // Only show_success and close pass a request id from the caller; click sends null.
        AdReportUtils.reportStep(FORMAT, "show_success", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdClick(String platform, Context context, String unitId, String platformType,
                                     String cacheId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "click", platform, context, unitId, platformType, cacheId, null, level, adScenes, null, null);
    }

    public static void reportAdClose(String platform, Context context, String unitId, String platformType,
                                     String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "close", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    /**
     * code is an Integer rather than an int so that null can mean no error fields. The elapsed
     * time is added after the common fields and before sending.
     */
    private static void timed(String step, String platform, Context context, String unitId, String platformType,
                              long elapsedMs, String cacheId, String adScenes, Integer code, String msg) {
        android.os.Bundle bundle = AdReportUtils.stepBundle(FORMAT, step, platform, unitId, platformType, cacheId, cacheId, null, adScenes, code, msg);
        bundle.putLong("ad_elapsed_ms", elapsedMs);
        AdReportUtils.send(context, bundle);
    }
}
