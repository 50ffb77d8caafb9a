package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.ResponseInfo;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.cache.CacheKeys;

public class gave_2 {
    /**
     * Last platform id reported by mink(); a repeat of the same id is skipped until study() clears
     * it.
     */
    public static String reasonably = "";
    static final String density = "ud_ad_impression";
    static final String mink = "uac_advalue";
    static final String gave = CacheKeys.PREFIX + "app_ad_current_value";
    static final String younger = CacheKeys.PREFIX + "app_ad_value_count";
    static final String study = CacheKeys.PREFIX + "app_ad_total_value";

    /**
     * Fills the standard ad bundle, then adds install attribution fields and, when enabled, the
     * extra helper fields.
     */
    public static Bundle density(String ad_id, String ad_scenes, String ad_unit_name, String ad_unit_id,
                                 long currency_value, String ad_format, int precision, ResponseInfo responseInfo,
                                 String ad_source) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_id", ad_id);
        bundle.putString("ad_platform", "telsavio");
        bundle.putString("ad_scenes", ad_scenes);
        if (responseInfo != null) {
            bundle.putString("ad_adapter", responseInfo.getMediationAdapterClassName());
        }
        bundle.putString("ad_source", ad_source);
        bundle.putString("precision", String.valueOf(precision));
        bundle.putString("ad_format", ad_format);
        bundle.putString("ad_unit_name", ad_unit_name);
        bundle.putString("ad_unit_id", ad_unit_id);
        bundle.putString("currency", "USD");
        // Micros to currency units: 1,500,000 gives 1.5.
        bundle.putDouble("value", (double) currency_value / 1e6d);
        mink_2.gave(bundle);
        mink_2.younger(bundle);

        return bundle;
    }

    public static void gave(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id, long currency_value, String ad_format, int precision,
                            ResponseInfo responseInfo, String ad_source) {
        // Sends the impression event first, then adds the same micro value to the running totals.
        AdAnalyticsReporter.logEvent(mContext, density, density(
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
        younger(mContext, currency_value);
    }

    /**
     * Sends both "ad_impression" and the ud_ad_impression event with the same bundle.
     */
    public static void mink(Context mContext, String id_ad_platform_id, Bundle bundle) {
        if (reasonably != null && reasonably.equals(id_ad_platform_id)) {
            return;
        }
        reasonably = id_ad_platform_id;

        AdAnalyticsReporter.logEvent(mContext, "ad_impression", bundle);
        AdAnalyticsReporter.logEvent(mContext, density, bundle);
    }

    public static void study() {
        reasonably = "";
    }

    /**
     * Accumulates micros and sends one event each time at least 100,000 micros (0.1 USD) are
     * pending. Example: 30,000 stored plus 250,000 gives count 2, value 0.2, and 80,000 carried
     * forward. The lifetime total is saved first in either branch.
     */
    public static void younger(Context mContext, long currency_value) {
        final String adValue = gave;
        final String adValueCount = younger;
        final String totalAdValue = study;
        long currentAdValue = CacheStorage.getLong(adValue, 0L);

        currentAdValue += currency_value;
        long totalValue = CacheStorage.getLong(totalAdValue, 0L);
        totalValue += currency_value;
        CacheStorage.saveValue(totalAdValue, totalValue);
        int count = (int) (currentAdValue / 100000);
        if (count >= 1) {
            int adCount = CacheStorage.getInt(adValueCount, 0);
            adCount += 1;
            Bundle bundle = new Bundle();
            bundle.putDouble("value", count * 0.1);
            bundle.putInt("cnt", adCount);
            bundle.putString("currency", "USD");
            bundle.putDouble("total_value", totalValue / 1e6d);
            AdAnalyticsReporter.logEvent(mContext, mink, bundle);
            // Only whole 100,000 steps are removed, so the remainder counts toward the next event.
            currentAdValue = currentAdValue - (count * 100000L);
            CacheStorage.saveValue(adValue, currentAdValue);
            CacheStorage.saveValue(adValueCount, adCount);
        } else {
            CacheStorage.saveValue(adValue, currentAdValue);
        }
    }
}
