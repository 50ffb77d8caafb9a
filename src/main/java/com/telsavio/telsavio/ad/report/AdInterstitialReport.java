package com.telsavio.telsavio.ad.report;

import android.content.Context;

/**
 * The interstitial ads' life events (request, show, click, close, play), sent as ad action events.
 */
public class AdInterstitialReport {
    private static final String FORMAT = "interstitial";

    public static void reportAdShowFail(String platform, Context context, String unitId, String platformType,
                                        String cacheId, String level, String adScenes, int code, String msg) {
        AdReportUtils.reportStep(FORMAT, "show_fail", platform, context, unitId, platformType, cacheId, null, level, adScenes, code, msg);
    }
}
