/*
 * Static per-unit bookkeeping shared by the Admob interstitial loader and ad objects. One map goes
 * from unit id to an AdmobInterstitialCacheEntry that records the loading state and any held ad.
 * The other goes from request cache id to request start time. Both maps are created lazily, and
 * each query treats a missing map or entry as not loading, holding no ad or having no timing.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AdmobInterstitialCache {
    public static Map<String, AdmobInterstitialCacheEntry> adObjects;

    static AdmobInterstitialCacheEntry getAdObject(String unitId) {
        if (adObjects == null) {
            return null;
        }
        return adObjects.get(unitId);
    }

    public static boolean isLoading(String unitId) {
        AdmobInterstitialCacheEntry adObject = getAdObject(unitId);
        if (adObject == null) {
            return false;
        }
        return adObject.isLoadingNow();
    }

    public static boolean hasAd(String unitId) {
        AdmobInterstitialCacheEntry adObject = getAdObject(unitId);
        if (adObject == null) {
            return false;
        }
        return adObject.hasAd();
    }

    public static void updateLoadState(String unitId, boolean isLoading, long loadTime) {
        AdmobInterstitialCacheEntry adObject = getAdObject(unitId);
        // Only an existing entry is updated, so resetAdObject must run first, as AdLoader does
        // before it marks a load.
        if (adObject == null) {
            return;
        }
        adObject.setLoadState(isLoading, loadTime);
        adObjects.put(unitId, adObject);
    }

    /**
     * Replaces the entry for the unit with a new one
     */
    public static AdmobInterstitialCacheEntry resetAdObject(@NonNull Context context, String unitId) {
        if (adObjects == null) {
            adObjects = new HashMap<>();
        } else {
            adObjects.remove(unitId);
        }
        AdmobInterstitialCacheEntry newAdObject = newAdObject(context, unitId);
        adObjects.put(unitId, newAdObject);
        return newAdObject;
    }

    /**
     * Get new AdObject
     */
    private static AdmobInterstitialCacheEntry newAdObject(@NonNull Context context, String unitId) {
        return new AdmobInterstitialCacheEntry();
    }

    /**
     * Expire Ad object by ad cache id
     */
    public static void removeIfCacheIdMatches(String unitId, String cacheId) {
        if (adObjects == null) {
            return;
        }

        if (!adObjects.containsKey(unitId)) {
            return;
        }

        AdmobInterstitialCacheEntry adObject = adObjects.get(unitId);
        // An entry with no cache id yet, such as one still loading, is removed too, so a recycle
        // during a load lets a new load start.
        if (adObject.getAdCacheId() == null || adObject.getAdCacheId().equals(cacheId)) {
            // Expired
            adObjects.remove(unitId);
        }
    }

    public static Map<String, Long> requestStartTimes;

    public static void markRequestStart(String cacheId) {
        if (TextUtils.isEmpty(cacheId)) {
            return;
        }

        if (requestStartTimes == null) {
            requestStartTimes = new HashMap<>();
        }
        // A second mark for the same id overwrites the earlier start time.
        requestStartTimes.put(cacheId, System.currentTimeMillis());
    }

    /**
     * Returns the elapsed milliseconds only once per id. An id marked at 1,000 and consumed at
     * 1,450 gives 450, and its removal makes a second call give -1. An empty id, no map or an
     * unknown id also give -1.
     */
    public static long consumeElapsedTime(String cacheId) {
        if (TextUtils.isEmpty(cacheId)) {
            return -1;
        }

        if (requestStartTimes == null) {
            return -1;
        }

        if (requestStartTimes.containsKey(cacheId)) {
            long start = requestStartTimes.get(cacheId);
            requestStartTimes.remove(cacheId);
            long end = System.currentTimeMillis();
            return end - start;
        }
        return -1;
    }
}
