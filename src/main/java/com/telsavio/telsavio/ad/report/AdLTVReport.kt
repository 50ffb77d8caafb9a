/*
 * Reports the revenue of each paid ad impression from the Google Mobile Ads SDK through several
 * reporting calls. Each public method first builds one Bundle with
 * AdRevenueReport.buildImpressionBundle. It passes that Bundle to
 * AppsFlyerAdReport.reportAdRevenue twice: as is, and as URL-encoded JSON from getCallBackParams.
 * It then calls AdRevenueReport.reportImpression with the same values. Banner, interstitial,
 * native and rewarded also send AdReportUtils.reportAdActionImpression with the code 33 and the
 * text "telsavio". No state is kept between calls, and the bundle has to exist before
 * reportAdRevenue runs, since that call reads it.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.UUID

object AdLTVReport {

    /**
     * App open takes adSource before context and placementId2 last, an order the other formats do
     * not share, so Kotlin callers that skip the "" defaults must use named arguments. Like
     * rewarded interstitial, it sends no reportAdActionImpression.
     */
    @JvmStatic
    fun reportAppOpenLTV(
        adSource: String,
        context: Context,
        placementId: String? = "",
        campaignId: String? = "",
        creativeId: String? = "",
        adValue: AdValue,
        responseInfo: ResponseInfo?,
        placementId2: String?
    ) {
        // buildImpressionBundle and reportImpression take the same arguments in the same order. Keep the two lists in step,
        // or the bundle and the second report will describe different impressions.
        val bundle = AdRevenueReport.buildImpressionBundle(
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "app_open",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        // The whole AdValue goes here, and the bundle was built from the same AdValue's
        // valueMicros and precisionType, so both views of the revenue carry the same numbers.
        AppsFlyerAdReport.reportAdRevenue(
            context,
            adValue,
            getCallBackParams(bundle),
            bundle
        )

        // This runs after reportAdRevenue on the same thread, so an exception thrown there would
        // skip this report.
        AdRevenueReport.reportImpression(
            context,
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "app_open",
            adValue.precisionType,
            responseInfo,
            adSource
        )
    }

    /**
     * Banner takes neither adSource nor sessionId from its caller, and placementId2 has a default
     * here, unlike in reportAppOpenLTV.
     */
    @JvmStatic
    fun reportBannerLTV(
        context: Context,
        placementId: String? = "",
        campaignId: String? = "",
        creativeId: String? = "",
        placementId2: String? = "",
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        // A fresh UUID is drawn on every banner call. The same value goes to both buildImpressionBundle and
        // reportImpression, so the two reports for one impression share it. Banner passes it where the other
        // formats pass placementId2, and passes placementId2 where they pass adSource.
        val sessionId = UUID.randomUUID().toString()
        // Keep this argument list identical to the reportImpression call below, including the format string
        // "banner".
        val bundle = AdRevenueReport.buildImpressionBundle(
            sessionId,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "banner",
            adValue.precisionType,
            responseInfo,
            placementId2
        )
        AppsFlyerAdReport.reportAdRevenue(
            context,
            adValue,
            getCallBackParams(bundle),
            bundle
        )
        AdRevenueReport.reportImpression(
            context,
            sessionId,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "banner",
            adValue.precisionType,
            responseInfo,
            placementId2
        )
        
        // 额外上报 Banner 广告Impression事件
        AdReportUtils.reportAdActionImpression(
            context,
            33,
            "banner",
            "telsavio",
            placementId2,
            placementId,
            creativeId,
            null,
            null,
            campaignId
        )
    }

    /**
     * sessionId is used only by reportAdActionImpression, through sessionId.toString(). That turns
     * a null into the text "null", while the default "" stays "".
     */
    @JvmStatic
    fun reportInterstitialLTV(
        adSource: String,
        context: Context,
        placementId: String? = "",
        campaignId: String? = "",
        creativeId: String? = "",
        placementId2: String? = "",
        sessionId: String? = "",
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        // The format string "interstitial" here must match the one passed to reportImpression and to the
        // impression report.
        val bundle = AdRevenueReport.buildImpressionBundle(
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "interstitial",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        // getCallBackParams runs on every call and serializes the whole bundle, so its cost grows
        // with the number of keys buildImpressionBundle adds.
        AppsFlyerAdReport.reportAdRevenue(
            context,
            adValue,
            getCallBackParams(bundle),
            bundle
        )
        AdRevenueReport.reportImpression(
            context,
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "interstitial",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        
        // 添加 Impression 事件上报
        AdReportUtils.reportAdActionImpression(
            context,
            33,
            "interstitial",
            "telsavio",
            adSource,
            placementId,
            creativeId,
            placementId2,
            sessionId.toString(),
            campaignId
        )
    }

    /**
     * Same flow as reportInterstitialLTV, except that sessionId reaches reportAdActionImpression
     * unchanged, so a null stays null instead of becoming "null".
     */
    @JvmStatic
    fun reportNativeLTV(
        adSource: String,
        context: Context,
        placementId: String? = "",
        campaignId: String? = "",
        creativeId: String? = "",
        placementId2: String? = "",
        sessionId: String? = "",
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        // The format string "native" must match in this call, in reportImpression and in
        // reportAdActionImpression.
        val bundle = AdRevenueReport.buildImpressionBundle(
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "native",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        AppsFlyerAdReport.reportAdRevenue(
            context,
            adValue,
            getCallBackParams(bundle),
            bundle
        )
        AdRevenueReport.reportImpression(
            context,
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "native",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        
        // 添加 Impression 事件上报
        AdReportUtils.reportAdActionImpression(
            context,
            33,
            "native",
            "telsavio",
            adSource,
            placementId,
            creativeId,
            placementId2,
            sessionId,
            campaignId
        )
    }

    /**
     * Builds and sends the bundle and the impression with the format "rewarded_interstitial". Like
     * reportAppOpenLTV, it sends no reportAdActionImpression.
     */
    @JvmStatic
    fun reportRewardInterstitialLTV(
        adSource: String,
        context: Context,
        placementId: String? = "",
        campaignId: String? = "",
        creativeId: String? = "",
        placementId2: String? = "",
        sessionId: String? = "",
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        // Keep this argument list identical to the reportImpression call below, including
        // "rewarded_interstitial".
        val bundle = AdRevenueReport.buildImpressionBundle(
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "rewarded_interstitial",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        AppsFlyerAdReport.reportAdRevenue(
            context,
            adValue,
            getCallBackParams(bundle),
            bundle
        )
        AdRevenueReport.reportImpression(
            context,
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "rewarded_interstitial",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        
    }

    /**
     * Mirrors reportInterstitialLTV with the format "rewarded", including the toString() on
     * sessionId before reportAdActionImpression.
     */
    @JvmStatic
    fun reportRewardLTV(
        adSource: String,
        context: Context,
        placementId: String? = "",
        campaignId: String? = "",
        creativeId: String? = "",
        placementId2: String? = "",
        sessionId: String? = "",
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        // The argument order matches reportImpression below; placementId2 comes first and adSource
        // last, as in every format but banner.
        val bundle = AdRevenueReport.buildImpressionBundle(
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "rewarded",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        AppsFlyerAdReport.reportAdRevenue(
            context,
            adValue,
            getCallBackParams(bundle),
            bundle
        )
        AdRevenueReport.reportImpression(
            context,
            placementId2,
            campaignId,
            creativeId,
            placementId,
            adValue.valueMicros,
            "rewarded",
            adValue.precisionType,
            responseInfo,
            adSource
        )
        
        // 添加 Impression 事件上报
        AdReportUtils.reportAdActionImpression(
            context,
            33,
            "rewarded",
            "telsavio",
            adSource,
            placementId,
            creativeId,
            placementId2,
            sessionId.toString(),
            campaignId
        )

    }

    /**
     * Turns a Bundle into one URL-encoded JSON string for reportAdRevenue. It copies non-null
     * entries into a map, serializes the map with Gson, and then form-encodes the result in UTF-8.
     */
    fun getCallBackParams(params: Bundle): String {
        // mutableMapOf gives a LinkedHashMap, so the keys appear in the JSON in the order that
        // keySet yields them.
        val map = mutableMapOf<String, Any>()
        for (key in params.keySet()) {
            val value = params.get(key)
            // A key whose value is null is dropped entirely, not written as JSON null. An empty
            // bundle therefore gives "{}", which encodes to %7B%7D.
            if (value != null) {
                map[key] = value
            }
        }
        // Gson serializes each value by its runtime type: strings become quoted text and numbers
        // stay bare.
        val json = Gson().toJson(map)
        // URLEncoder uses form encoding, so a space becomes "+". For example, {a="x y", b=5}
        // becomes {"a":"x y","b":5} and then %7B%22a%22%3A%22x+y%22%2C%22b%22%3A5%7D.
        val encodedString = URLEncoder.encode(json, "UTF-8")
        return encodedString
    }
}
