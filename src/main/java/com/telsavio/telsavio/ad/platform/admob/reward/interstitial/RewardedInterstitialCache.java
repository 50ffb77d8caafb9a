/*
 * Static registry with one RewardedInterstitialHolder per ad unit id, tracking both an in-flight
 * load and a loaded ad. The platform calls createHolder and then setLoadState before it starts a
 * load, and clears the load state in the callbacks. isLoading and isLoaded decide whether a new
 * load may start, and release removes the holder when a wrapper is recycled.
 */
package com.telsavio.telsavio.ad.platform.admob.reward.interstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * admobd的广告缓存类
 */
public class RewardedInterstitialCache {
    /**
     * Stays null until the first createHolder; every read treats null as "no holder".
     */
    private static Map<String, RewardedInterstitialHolder> holders;

    private static RewardedInterstitialHolder newHolder() {
        return new RewardedInterstitialHolder();
    }


    /**
     * Does nothing when the unit has no holder, so createHolder must come first.
     */
    public static void setLoadState(String unitId, boolean isLoading, long loadTime) {
        RewardedInterstitialHolder tmp = getHolder(unitId);
        if (tmp == null) {
            return;
        }
        tmp.setLoadState(isLoading, loadTime);
        holders.put(unitId, tmp);
    }

    /**
     * Replaces any existing holder for the unit, discarding its ad, cache id and load state.
     */
    public static RewardedInterstitialHolder createHolder(String unitId) {
        if (holders == null) {
            holders = new HashMap<>();
        } else {
            holders.remove(unitId);
        }
        RewardedInterstitialHolder rt = newHolder();
        holders.put(unitId, rt);
        return rt;
    }

    public static RewardedInterstitialHolder getHolder(String unitId) {
        if (holders == null) {
            return null;
        }
        return holders.get(unitId);
    }

    /**
     * 释放holder,这样就不会再去重新display广告数据
     *
     * @param unitId    广告id
     * @param adCacheId 广告缓存id
     */
    public static void release(String unitId, String adCacheId) {
        // A holder whose load has not yet succeeded has a null cache id, so a release call in that
        // window removes it whatever id is passed. A holder with id "x" survives a release with
        // "y".
        if (holders == null) {
            return;
        }
        if (!holders.containsKey(unitId)) {
            return;
        }
        RewardedInterstitialHolder tmp = holders.get(unitId);
        //缓存id为空,或与传入的缓存id一致时才释放
        if (tmp.getAdCacheId() == null || tmp.getAdCacheId().equals(adCacheId)) {
            holders.remove(unitId);
        }
    }

    /**
     * A unit without a holder counts as not loading.
     */
    public static boolean isLoading(String unitId) {
        RewardedInterstitialHolder tmp = getHolder(unitId);
        if (tmp == null) {
            return false;
        }

        return tmp.isLoading();
    }

    /**
     * Loaded means the holder has received an ad; no check of its expiry is made here.
     */
    public static boolean isLoaded(String unitId) {
        RewardedInterstitialHolder tmp = getHolder(unitId);
        if (tmp == null) {
            return false;
        }
        return tmp.isAdLoaded();
    }
}
