/*
 * Static state behind the hot-start splash decision and the full-screen ad click tracking. A leave
 * timestamp persisted in CacheStorage is compared with the interval to decide whether a return to
 * the app starts HotSplashPageActivity. In-memory flags record whether an interstitial or any
 * full-screen ad is up, and the bean and listener set by setClickInfo are what AppFrontBackHelper
 * reports when the app is left during an interstitial. Every check of the leave time also rewrites
 * it.
 */
package com.telsavio.handler.hotsplash;

import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.handler.base.AdClickBean;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * 冷热启动
 */
public class HotSplashHelper {
    /**
     * Stored through CacheStorage rather than in a field, so the leave time outlives the process.
     */
    private static final String LEAVE_APP_KEY = "sp_key_app_leave_app_timestamp";
    /**
     * Used whenever no interval is set, or the interval is set to 0.
     */
    private static final long DEFAULT_INTERVAL_MS = 60000;
    /**
     * In milliseconds. A later set to 0 goes back to the 60 s default at the next read, and a
     * negative value is kept, which makes every stored leave time count as old enough.
     */
    private static long intervalMs = 0;

    /**
     * Separate from the interstitial flag: only setFullscreenAdShown writes it, and
     * tryShowHotSplash and shouldSkip read it to hold back the splash.
     */
    private static boolean fullscreenAdShown = false;

    /**
     * setClickInfo creates it lazily and then reuses it, so each call overwrites the previous ad's
     * values in the same object.
     */
    private static AdClickBean clickBean;
    /**
     * setClickInfo replaces it and clearClickListener clears it; setInterstitialAdShowStatus
     * leaves it alone.
     */
    private static AdShowListener cacheListener;

    /**
     * Drives both isInterstitialAdShown and getInterstitialShowDuration, and AppFrontBackHelper's
     * click check requires it to be true.
     */
    private static boolean leaveTracked = false;
    /**
     * Wall-clock time of the latest shown mark, or 0 after a clear.
     */
    private static long leaveTimeMillis = 0;

    /**
     * Set once a click is reported, and cleared each time the interstitial show state changes.
     */
    public static boolean clickReported = false;
    /**
     * AppFrontBackHelper calls this once it decides to report, so a later background step during
     * the same ad reports nothing.
     */
    public static void markSplashShown() {
        clickReported = true;
    }
    /**
     * Stored as given in milliseconds, to match the System.currentTimeMillis differences it is
     * compared with.
     */
    public static void setHotSplashInterval(long sHotSplashTimeIntervalInMs) {
        intervalMs = sHotSplashTimeIntervalInMs;
    }

    /**
     * Returns an empty bean rather than null when no click info was set.
     */
    public static AdClickBean getClickBean() {
        if (clickBean == null) {
            // The fresh bean is not stored, so all its getters return null until setClickInfo
            // runs.
            return new AdClickBean();
        }
        return clickBean;
    }

    /**
     * True records the show time and marks the interstitial as shown. False clears both. Either
     * way, a new click may be reported.
     */
    public static void setInterstitialAdShowStatus(boolean interstitialAdShowStatus) {
        // One flag marks the show and gates the duration, e.g. marked at time 1000 and read at
        // 4000, getInterstitialShowDuration gives 3000.
        leaveTracked = interstitialAdShowStatus;
        if (interstitialAdShowStatus) {
            leaveTimeMillis = System.currentTimeMillis();
        } else {
            leaveTimeMillis = 0;
        }
        // Cleared in both directions, so both a new show and its end allow a new click report.
        clickReported = false;
    }

    public static void clearClickListener() {
        cacheListener = null;
    }

    /**
     * Milliseconds since the interstitial was marked shown, or -1 when it is not.
     */
    public static long getInterstitialShowDuration() {
        if (leaveTracked) {
            return System.currentTimeMillis() - leaveTimeMillis;
        }
        return -1;
    }

    /**
     * Every call overwrites the stored time with now, so the next check measures from this call.
     * When no time is stored yet, it returns false. Worked example: stored 90 s ago with the 60 s
     * default gives true.
     */
    public static boolean shouldShowHotSplash() {
        // The default 0 means no leave time was ever saved, e.g. on the first run.
        long ts = CacheStorage.getLong(LEAVE_APP_KEY, 0);
        // Saved after the read but before the comparison, so the comparison uses the old value and
        // two calls in a row measure the second from the first.
        saveLeaveAppTimestamp();
        if (ts <= 0) {
            return false;
        } else {
            // Strictly greater, so exactly 60000 ms away with the default interval gives false.
            return System.currentTimeMillis() - ts > getHotSplashInterval();
        }
    }

    public static AdShowListener getClickListener() {
        return cacheListener;
    }

    /**
     * A full-screen ad blocks the splash even when it is forced.
     */
    public static void tryShowHotSplash(AppCompatActivity appCompatActivity, boolean showRunningDialog) {
        // 全屏广告展示期间，不会触发冷热启动
        if (fullscreenAdShown) {
            return;
        }
        // 强制展示开屏
        if (forceHotSplash) {
            // A forced splash skips the interval check and leaves the stored leave time unchanged.
            HotSplashPageActivity.start(appCompatActivity.getApplication(), showRunningDialog);
            return;
        }
        // 离开应用超过间隔时间才展示开屏
        if (shouldShowHotSplash()) {
            // Every call that gets here runs shouldShowHotSplash, which refreshes the stored leave
            // time even when it returns false.
            HotSplashPageActivity.start(appCompatActivity.getApplication(), showRunningDialog);
        }
    }

    public static void setClickInfo(AdShowListener listener, String cacheId, String platform,
                                    String adUnitId, String scenes) {
        // Only the first call allocates; later calls overwrite the same bean in place, so a
        // reference taken earlier from getClickBean sees the new values.
        if (clickBean == null) {
            clickBean = new AdClickBean();
        }
        clickBean.setAdCacheId(cacheId);
        clickBean.setAdPlatformType(platform);
        clickBean.setAdUnitId(adUnitId);
        clickBean.setAdScenes(scenes);
        // The listener is replaced together with the bean, so a reported click goes to whoever set
        // the latest ad.
        cacheListener = listener;
    }

    public static boolean isFullscreenAdShown() {
        return fullscreenAdShown;
    }

    public static void setFullscreenAdShown(boolean shown) {
        // Callers must set this back to false when the ad closes, or tryShowHotSplash and
        // shouldSkip keep holding back the splash.
        fullscreenAdShown = shown;
    }

    /**
     * The app went to the background: its leave time is what the next return is measured from.
     */
    public static void onAppBackground() {
        // Uses the same key as shouldShowHotSplash, so the next check measures time from this
        // moment.
        saveLeaveAppTimestamp();
    }

    /**
     * Whether a return to the front shows no hot-start ad: a full-screen ad is up, or the app was
     * away for no longer than the interval.
     */
    public static boolean shouldSkip() {
        // Short-circuits: while a full-screen ad is up, shouldShowHotSplash is not called, so the
        // stored leave time is not rewritten.
        return isFullscreenAdShown() || !shouldShowHotSplash();
    }

    public static void saveLeaveAppTimestamp() {
        CacheStorage.saveValue(LEAVE_APP_KEY, System.currentTimeMillis());
    }
    /**
     * Public mutable flag; while it is true, tryShowHotSplash shows the splash on every call that
     * no full-screen ad blocks, without touching the leave time.
     */
    public static boolean forceHotSplash = false;

    /**
     * Reads the same flag that getInterstitialShowDuration checks, so the two always agree on
     * whether an interstitial is up.
     */
    public static boolean isInterstitialAdShown() {
        return leaveTracked;
    }

    /**
     * 0 means unset and is replaced with the 60 s default.
     */
    public static long getHotSplashInterval() {
        if (intervalMs == 0) {
            // Writes the default back, so after the first read the field is no longer 0.
            intervalMs = DEFAULT_INTERVAL_MS;
        }
        return intervalMs;
    }
    public final static String EXTRA_NEED_SHOW_RUNNING_DIALOG = "need_show_running_dialog";
}
