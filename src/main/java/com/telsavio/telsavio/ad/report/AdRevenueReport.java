/*
 * Reports paid ad impressions and keeps running revenue totals in CacheStorage. reportImpression
 * builds the impression bundle, logs it, then passes the micro value to accumulateAdValue.
 * accumulateAdValue stores a lifetime total and a pending amount, and sends a value event for each
 * whole 0.1 USD gathered. reportImpressionOnce is a separate path for a prebuilt bundle; it skips
 * back-to-back repeats of one platform id using a single static field.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.ResponseInfo;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.cache.CacheKeys;

public class AdRevenueReport {
    /**
     * Last platform id reported by reportImpressionOnce(); a repeat of the same id is skipped until clearLastImpression() clears
     * it.
     */
    public static String lastImpressionPlatformId = "";
    static final String EVENT_UD_AD_IMPRESSION = "ud_ad_impression";
    static final String EVENT_UAC_AD_VALUE = "uac_advalue";
    /**
     * current holds micros not yet reported in a value event, count holds the number of value
     * events sent, and total holds the lifetime micros.
     */
    static final String KEY_AD_CURRENT_VALUE = CacheKeys.PREFIX + "app_ad_current_value";
    static final String KEY_AD_VALUE_COUNT = CacheKeys.PREFIX + "app_ad_value_count";
    static final String KEY_AD_TOTAL_VALUE = CacheKeys.PREFIX + "app_ad_total_value";

    /**
     * Fills the standard ad bundle, then adds install attribution fields and, when enabled, the
     * extra helper fields.
     */
    public static Bundle buildImpressionBundle(String ad_id, String ad_scenes, String ad_unit_name, String ad_unit_id,
                                 long currency_value, String ad_format, int precision, ResponseInfo responseInfo,
                                 String ad_source) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_id", ad_id);
        // ad_platform is fixed to one label, while ad_id carries the platform id that
        // reportImpression receives.
        bundle.putString("ad_platform", "telsavio");
        bundle.putString("ad_scenes", ad_scenes);
        if (responseInfo != null) {
            // The adapter name is added only when a response is given; without one the key is
            // absent rather than null.
            bundle.putString("ad_adapter", responseInfo.getMediationAdapterClassName());
        }
        bundle.putString("ad_source", ad_source);
        // precision is sent as a string, not an int.
        bundle.putString("precision", String.valueOf(precision));
        bundle.putString("ad_format", ad_format);
        bundle.putString("ad_unit_name", ad_unit_name);
        bundle.putString("ad_unit_id", ad_unit_id);
        bundle.putString("currency", "USD");
        // Micros to currency units: 1,500,000 gives 1.5.
        bundle.putDouble("value", (double) currency_value / 1e6d);
        AppsFlyerAdReport.putInstallAttribution(bundle);
        AppsFlyerAdReport.putHelperParams(bundle);

        return bundle;
    }

    public static void reportImpression(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id, long currency_value, String ad_format, int precision,
                            ResponseInfo responseInfo, String ad_source) {
        // Sends the impression event first, then adds the same micro value to the running totals.
        AdAnalyticsReporter.logEvent(mContext, EVENT_UD_AD_IMPRESSION, buildImpressionBundle(
                id_ad_platform_id,
                id_ad_scenes,
                ad_unit_name,
                id_ad_unit_id,
                currency_value,
                ad_format,
                precision,
                responseInfo,
                ad_source
        ));
        accumulateAdValue(mContext, currency_value);
    }

    /**
     * Sends both "ad_impression" and the ud_ad_impression event with the same bundle.
     */
    public static void reportImpressionOnce(Context mContext, String id_ad_platform_id, Bundle bundle) {
        // Only the latest id is remembered, so ids A, B, A are all reported. After a null id is
        // stored the null check fails, so consecutive null ids are each reported.
        if (lastImpressionPlatformId != null && lastImpressionPlatformId.equals(id_ad_platform_id)) {
            return;
        }
        lastImpressionPlatformId = id_ad_platform_id;

        // Both events are logged with the same Bundle instance.
        AdAnalyticsReporter.logEvent(mContext, "ad_impression", bundle);
        AdAnalyticsReporter.logEvent(mContext, EVENT_UD_AD_IMPRESSION, bundle);
    }

    public static void clearLastImpression() {
        lastImpressionPlatformId = "";
    }

    /**
     * Accumulates micros and sends one event each time at least 100,000 micros (0.1 USD) are
     * pending. Example: 30,000 stored plus 250,000 gives count 2, value 0.2, and 80,000 carried
     * forward. The lifetime total is saved first in either branch.
     */
    public static void accumulateAdValue(Context mContext, long currency_value) {
        final String adValue = KEY_AD_CURRENT_VALUE;
        final String adValueCount = KEY_AD_VALUE_COUNT;
        final String totalAdValue = KEY_AD_TOTAL_VALUE;
        long currentAdValue = CacheStorage.getLong(adValue, 0L);

        currentAdValue += currency_value;
        long totalValue = CacheStorage.getLong(totalAdValue, 0L);
        totalValue += currency_value;
        CacheStorage.saveValue(totalAdValue, totalValue);
        // Integer division: 99,999 pending gives 0, and the else branch only saves the sum.
        // 100,000 gives exactly 1 and carries nothing forward.
        int count = (int) (currentAdValue / 100000);
        if (count >= 1) {
            int adCount = CacheStorage.getInt(adValueCount, 0);
            adCount += 1;
            Bundle bundle = new Bundle();
            // value covers only the whole steps sent now. total_value converts the lifetime
            // micros, which include the carried remainder.
            bundle.putDouble("value", count * 0.1);
            // cnt counts value events including this one, not impressions.
            bundle.putInt("cnt", adCount);
            bundle.putString("currency", "USD");
            bundle.putDouble("total_value", totalValue / 1e6d);
            AdAnalyticsReporter.logEvent(mContext, EVENT_UAC_AD_VALUE, bundle);
            // Only whole 100,000 steps are removed, so the remainder counts toward the next event.
            currentAdValue = currentAdValue - (count * 100000L);
            CacheStorage.saveValue(adValue, currentAdValue);
            CacheStorage.saveValue(adValueCount, adCount);
        } else {
            CacheStorage.saveValue(adValue, currentAdValue);
        }
    }
}
