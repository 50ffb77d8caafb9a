package com.telsavio.handler.handler;

import com.bribeza.cache.storage.CacheStorage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.handler.ConnectState;

/**
 * Daily show count and per-scene fast-click counts live in PreferenceCache, so unlike
 * InterstitialAdHandler's timestamps they persist across restarts.
 */
public class AdFrequencyController {
    // Interval between consecutive ad displays: 5,000 ms.
    public static final long SHOW_INTERVAL_MS = 5000; // 5 seconds

    private static final String SHOW_COUNT_KEY = "sp_key_common_ad_cache_show_count";
    private static final String LAST_SHOW_TIME_KEY = "sp_key_common_ad_cache_last_show_time";
    public static final String CLICK_COUNT_KEY = "sp_key_common_ad_cache_click_count";
    public static final String LAST_CLICK_TS_KEY = "sp_key_common_ad_cache_last_click_ts";

    // Switch for enabling or disabling the click limit check: true or false.
    public static boolean clickLimitEnabled = false;

    public static final String FAST_CLICK_TIME_KEY = "sp_key_common_ad_cache_fast_click_ts";
    public static final String LAST_FAST_CLICK_TS_KEY = "sp_key_common_ad_cache_fast_click_ts";
    public static final long FAST_CLICK_WINDOW_MS = 3000; // 3 seconds
    public static final String FAST_CLICK_COUNT_KEY = "sp_key_common_ad_cache_fast_click_count";

    /**
     * Daily cap checked by canShowMoreToday. With 49 shows today a request passes; after the 50th,
     * requests are rejected until the day changes.
     */
    public static final int MAX_SHOW_COUNT = 50;

    public static boolean enabled = true;

    public static void setClickLimitEnabled(boolean open) {
        clickLimitEnabled = open;
    }

    /**
     * Returns false when disconnected. The type is upper-cased before lookup, so the allowed set
     * has to hold upper-case names.
     */
    public static boolean isCurrentNetworkAllowed() {
        if(!isConnected()) return false;

        String currentNetworkType = com.telsavio.handler.ConnectState.getRegionCode();
        return com.telsavio.handler.ConnectState.getCountryList().contains(currentNetworkType.toUpperCase());
    }

    /**
     * The burst window is 1,000 ms measured from the first click of the burst, not
     * FAST_CLICK_WINDOW_MS. For example, a first click at 0 gives count 1, a click at 400 gives 2,
     * and one at 1,200 starts a new window. At that point a count below 5 drops to 0, while 5 or
     * more is kept and keeps growing across bursts.
     */
    public static void recordFastClick(String adScenes) {
        long lastClickTs;
        int fastClickCount;
        long currentTs = System.currentTimeMillis();

        fastClickCount = CacheStorage.getInt(buildKey(adScenes, FAST_CLICK_COUNT_KEY), 0);

        lastClickTs = CacheStorage.getLong(buildKey(adScenes, FAST_CLICK_TIME_KEY), 0);
        // With no stored start, this click opens the window, and the difference of 0 makes it
        // count as the first click.
        if (lastClickTs == 0) {
            CacheStorage.saveValue(buildKey(adScenes, FAST_CLICK_TIME_KEY), currentTs);
            lastClickTs = currentTs;
        }

        boolean exceedWindow = currentTs - lastClickTs > 1000;
        if (exceedWindow) {
            // Reset the count if fewer than five clicks occurred.
            if (fastClickCount < 5) {
                fastClickCount = 0;
                CacheStorage.saveValue(buildKey(adScenes, FAST_CLICK_COUNT_KEY), fastClickCount);
            }
            CacheStorage.saveValue(buildKey(adScenes, FAST_CLICK_TIME_KEY), currentTs);
        } else {
            fastClickCount++;
            CacheStorage.saveValue(buildKey(adScenes, FAST_CLICK_COUNT_KEY), fastClickCount);
        }
    }

    public static final long REQUEST_TIMEOUT_MS = 4000;
    public static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;//One day duration.

    // Appends the scene to the key.
    private static String buildKey(String adScenes, String mFastClickCountKey) {
        return mFastClickCountKey + "_" + adScenes;
    }

    /**
     * Writes the time as well as the count, so getShowCount can tell whether the count belongs to
     * today.
     */
    public static void recordShow() {
        int currentCount = getShowCount();
        // Increase the show count.
        CacheStorage.saveValue(SHOW_COUNT_KEY, currentCount + 1);
        // Record the timestamp of the latest show.
        CacheStorage.saveValue(LAST_SHOW_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Marks the ad as showing and forwards the shown ad's info.
     */
    public static void dispatchShowResult(com.telsavio.telsavio.listener.AdShowListener adShowListener,
                                          String adCacheId, String adPlatformType, String adUnitId, String adScenes) {
        com.telsavio.handler.hotsplash.HotSplashHelper.setFullscreenAdShown(true);
        com.telsavio.handler.hotsplash.HotSplashHelper.setClickInfo(adShowListener, adCacheId, adPlatformType, adUnitId, adScenes);
    }

    public static int getShowCount() {
        // Reading has a side effect: the count is zeroed whenever the last show was not today,
        // including when no show was ever stored.
        if (!com.blankj.utilcode.util.TimeUtils.isToday(CacheStorage.getLong(LAST_SHOW_TIME_KEY, 0))) {
            // Not the same day, reset the counter.
            CacheStorage.saveValue(SHOW_COUNT_KEY, 0);
        }

        return CacheStorage.getInt(SHOW_COUNT_KEY, 0);
    }

    public static boolean canShowMoreToday() {
        int currentCount = getShowCount();
        return currentCount < MAX_SHOW_COUNT;
    }


    public static void onAdShown(@NonNull Context mActivity) {
    }

    public static void onAdFailed(@NonNull Context context) {
    }

    public static boolean isConnected() {
        return com.telsavio.handler.ConnectState.isConnected();
    }

    public static void resetShowState() {
        com.telsavio.handler.hotsplash.HotSplashHelper.setFullscreenAdShown(false);
        com.telsavio.handler.hotsplash.HotSplashHelper.clearClickListener();
    }

    /**
     * Whether fast clicks for the scene reached the limit; counts from an earlier day are reset.
     */
    public static boolean isClickLimited(String adScenes) {
        long lastClickTs;
        int fastClickCount;

        if (!clickLimitEnabled) {
            return false;
        }

        // The day check uses the timestamp of the scene being checked, and it resets only the count
        // of that scene.
        lastClickTs = CacheStorage.getLong(buildKey(adScenes, FAST_CLICK_TIME_KEY), 0);

        // If the record is from a previous day, reset the count.
        if (lastClickTs != 0 && !com.blankj.utilcode.util.TimeUtils.isToday(lastClickTs)) {
            fastClickCount = 0;
            CacheStorage.saveValue(buildKey(adScenes, FAST_CLICK_COUNT_KEY), fastClickCount);
            CacheStorage.saveValue(buildKey(adScenes, FAST_CLICK_TIME_KEY), System.currentTimeMillis());
            return false;
        }

        fastClickCount = CacheStorage.getInt(buildKey(adScenes, FAST_CLICK_COUNT_KEY), 0);
        // Ten counted clicks limit the scene; recordFastClick keeps counts of 5 or more, so they
        // can reach this.
        return fastClickCount >= 10;
    }
}
