/*
 * Reports each step of a rewarded ad's life, from request through play completion, by forwarding
 * to AdReportUtils.reportStep with the format fixed to rewarded. Unlike the interstitial
 * reporters, every step takes a separate request id from the caller. A request and its later show,
 * click, close and play events can therefore share that id. Request steps other than success send
 * no level, since none is passed.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;

/**
 * The rewarded ads' life events (request, show, click, close, play), sent as ad action events.
 */
public class AdRewardReport {
    private static final String FORMAT = "rewarded";

    public static void reportAdRequestStart(String platform, Context context, String unitId, String platformType,
                                            String cacheId, String requestId, String adScenes) {
        // level is null for request_start, request_no_fill and request_fail; request_success is
        // the first step that carries one.
        AdReportUtils.reportStep(FORMAT, "request_start", platform, context, unitId, platformType, cacheId, requestId, null, adScenes, null, null);
    }

    public static void reportAdRequestSuccess(String platform, Context context, String unitId, String platformType,
                                              String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "request_success", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdRequestNoFill(String platform, Context context, String unitId, String platformType,
                                             String cacheId, String requestId, String adScenes, int code, String msg) {
        // Unlike the interstitial reporter, this signature takes (code, msg). No-fill and fail
        // both always put error fields because the int is boxed.
        AdReportUtils.reportStep(FORMAT, "request_no_fill", platform, context, unitId, platformType, cacheId, requestId, null, adScenes, code, msg);
    }

    public static void reportAdRequestFail(String platform, Context context, String unitId, String platformType,
                                           String cacheId, String requestId, String adScenes, int code, String msg) {
        AdReportUtils.reportStep(FORMAT, "request_fail", platform, context, unitId, platformType, cacheId, requestId, null, adScenes, code, msg);
    }

    public static void reportAdShowSuccess(String platform, Context context, String unitId, String platformType,
                                           String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "show_success", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdShowFail(String platform, Context context, String unitId, String platformType,
                                        String cacheId, String requestId, String level, String adScenes, int code, String msg) {
        // show_fail adds error fields; show_success never does.
        AdReportUtils.reportStep(FORMAT, "show_fail", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, code, msg);
    }

    public static void reportAdClick(String platform, Context context, String unitId, String platformType,
                                     String cacheId, String requestId, String level, String adScenes) {
        // Unlike the interstitial click, this one passes the caller's request id.
        AdReportUtils.reportStep(FORMAT, "click", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdClose(String platform, Context context, String unitId, String platformType,
                                     String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "close", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdPlayStart(String platform, Context context, String unitId, String platformType,
                                         String cacheId, String requestId, String level, String adScenes) {
        // play_start and play_completed differ only in the step name, so ad_step alone tells them
        // apart.
        AdReportUtils.reportStep(FORMAT, "play_start", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }

    public static void reportAdPlayCompleted(String platform, Context context, String unitId, String platformType,
                                             String cacheId, String requestId, String level, String adScenes) {
        AdReportUtils.reportStep(FORMAT, "play_completed", platform, context, unitId, platformType, cacheId, requestId, level, adScenes, null, null);
    }
}
