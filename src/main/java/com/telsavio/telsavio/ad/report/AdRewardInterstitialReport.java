/*
 * Reports the rewarded_interstitial format's show, click, close and play steps by forwarding to
 * AdReportUtils.reportStep with the format fixed. show_fail, close and play_completed take a
 * request id from the caller. show_success, click and play_start send ad_request_id as null.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;

/**
 * The rewarded_interstitial ads' life events (request, show, click, close, play), sent as ad action events.
 */
public class AdRewardInterstitialReport {
    private static final String FORMAT = "rewarded_interstitial";

    public static void reportAdShowSuccess(String platform, Context context, String unitId, String platformType,
                                           String cacheId, String level, String adScenes) {
        // This has the same field set as the rewarded show_success, except that the request id is
        // null.
        AdReportUtils.reportStep(FORMAT, "show_success", platform, context, unitId, platformType, cacheId, null, level, adScenes, null, null);
    }

    public static void reportAdShowFail(String platform, Context context, String unitId, String platformType,
                                        String cacheId, String requestId, String level, String adScenes, int code, String msg) {
        // The int code is boxed, so error_code and the message passed through truncate100 are
        // always added.
        AdReportUtils.reportStep(FORMAT, "show_fail", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, code, msg);
    }

    public static void reportAdClick(String platform, Context context, String unitId, String platformType,
                                     String cacheId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "click", platform, context, unitId, platformType, cacheId, null, level, adScenes, null, null);
    }

    public static void reportAdClose(String platform, Context context, String unitId, String platformType,
                                     String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "close", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdPlayStart(String platform, Context context, String unitId, String platformType,
                                         String cacheId, String level, String adScenes) {
        // play_start carries no request id, so only cacheId links it to play_completed.
        AdReportUtils.reportStep(FORMAT, "play_start", platform, context, unitId, platformType, cacheId, null, level, adScenes, null, null);
    }

    public static void reportAdPlayCompleted(String platform, Context context, String unitId, String platformType,
                                             String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "play_completed", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }
}
