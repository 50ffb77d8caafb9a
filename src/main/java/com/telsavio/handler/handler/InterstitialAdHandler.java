/*
 * Picks which interstitial source shows an ad and keeps those sources preloaded. Each of the four
 * show entry points first reports the request, then applies its gates (the daily show cap only in
 * showAd, the 5 s interval, the per-scene click limit) and tries sources in a fixed order: the
 * SCENE_COMMON manager instance, the SCENE_EXTRA instance, the AdPool, and AdmobNativeAdManager
 * through showDirect. Each show wraps the caller's listener: it stamps lastShowTime, which
 * isIntervalElapsed reads, and updates HotSplashHelper state; the three cache wrappers also count
 * shows and clicks through the inherited recordShow and recordFastClick. Preloads are throttled
 * per cache, raise adLoading while a load is pending, and hand a loaded ad once to every listener
 * added through addLoadListener.
 */
package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.report.AdActionReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Ad scheduling central controller.
 */
public class InterstitialAdHandler extends AdFrequencyController {

    /**
     * Null until the first addLoadListener call creates it as a synchronized list;
     * dispatchToLoadListeners and removeLoadListener treat null as empty.
     */
    private static List<warden.CacheLoadListener> loadListeners;
    /**
     * Kept in memory only and starts at 0, so the first interval check after process start passes:
     * now minus 0 is far above 5,000.
     */
    private static long lastShowTime = 0;
    /**
     * Throttle timestamp for preloadPrimary only.
     */
    private static long lastLoadTime = 0;
    /**
     * Throttle timestamp for preloadSecondary only; keeping it apart from lastLoadTime means a
     * primary preload does not block a secondary one that follows at once.
     */
    private static long lastPreloadTime = 0;
    /**
     * True from a preload that a cache accepted until that cache answers with an ad or a failure.
     */
    static boolean adLoading = false;
    /**
     * Added to the SCENE_COMMON manager on every preloadPrimary call that passes the throttle; it
     * clears the shared loading flag and passes a loaded ad on to the waiting load listeners.
     */
    private static com.telsavio.telsavio.listener.AdLoadListener dispatchListener = new com.telsavio.telsavio.listener.AdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull Context context, com.telsavio.telsavio.ad.bean.BaseAdObject adCache,
                            String platformType, int priority) {
            // The flag is cleared before dispatch, so a listener that reads adLoading during its
            // callback already sees false.
            adLoading = false;
            dispatchToLoadListeners(context, adCache, platformType, priority);
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType,
                         String adUnitId, int errorCode, String errorInfo, String domain) {
            // A failure only clears the flag; registered load listeners are not removed and wait
            // for the next successful load from either cache.
            adLoading = false;
        }
    };
    /**
     * Same role for the SCENE_EXTRA manager; both listeners write the one shared adLoading, so a
     * result from either cache clears it even while the other cache's load is still pending.
     */
    private static com.telsavio.telsavio.listener.AdLoadListener secondaryListener = new com.telsavio.telsavio.listener.AdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull Context context, com.telsavio.telsavio.ad.bean.BaseAdObject adCache,
                            String platformType, int priority) {
            adLoading = false;
            dispatchToLoadListeners(context, adCache, platformType, priority);
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType,
                         String adUnitId, int errorCode, String errorInfo, String domain) {
            adLoading = false;
        }
    };
    /**
     * Attached to AdmobNativeAdManager by prepareAds; both callbacks are empty, so native loads
     * never change adLoading or reach the load listeners.
     */
    private static com.telsavio.telsavio.listener.AdLoadListener emptyListener = new com.telsavio.telsavio.listener.AdLoadListener() {
        @Override
        public void onAdLoaded(@NonNull Context context, com.telsavio.telsavio.ad.bean.BaseAdObject adCache,
                            String platformType, int priority) {

        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType,
                         String adUnitId, int errorCode, String errorInfo, String domain) {

        }
    };

    /**
     * Checks whether the interval since the last shown ad has elapsed.
     * Returns true when at least 5 seconds have passed.
     *
     * @return true when the interval condition is met
     */
    public static boolean isIntervalElapsed() {
        // lastShowTime is set only in onAdShown callbacks, so a show request whose ad never
        // appears does not restart the interval. Example: shown at 10,000 ms, checked at 14,000 ms
        // gives 4,000 and false; checked at 15,000 ms gives exactly 5,000 and true, since the test
        // is >=.
        long timeDiff = System.currentTimeMillis() - lastShowTime;
        boolean isElapsed = timeDiff >= com.telsavio.handler.handler.AdFrequencyController.SHOW_INTERVAL_MS;
        return isElapsed;
    }

    /**
     * Whether the primary cache holds an ad.
     */
    public static boolean hasPrimaryCache(@NonNull Context context) {
        // "Primary" means the SCENE_COMMON instance; canShowAd asks the same instance directly.
        return com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_COMMON).hasValidCache(context);
    }

    /**
     * Preloads the primary interstitial cache using the provided context and ad scenario.
     * <p>
     * The method ensures a minimum interval (3000 ms) between consecutive preloading operations
     * to avoid frequent cache loads. If the interval condition is satisfied:
     * 1. Registers a dispatch listener for ad loading
     * 2. Initiates ad loading from the primary cache
     * </p>
     *
     * @param context  The context used for ad loading operations (must not be null)
     * @param adScenes The ad scenario identifier
     */
    public static void preloadPrimary(@NonNull Context context, final String adScenes) {
        long currentTimestamp = System.currentTimeMillis();
        // Minimum gap between two primary preloads.
        long intervalThreshold = 3000;

        // The test is <=, so a call exactly 3,000 ms after the last one is still skipped. Example:
        // last load at 20,000 ms, a call at 23,000 ms returns, one at 23,001 ms proceeds.
        if (currentTimestamp - lastLoadTime <= intervalThreshold) {
            return; // Throttle repeated preload operations.
        }

        // The stamp is taken before loading, so a load that fails or is refused still blocks
        // further attempts for the next 3,000 ms.
        lastLoadTime = currentTimestamp;

        // Registering before loadAd means a result delivered while loadAd runs still reaches
        // dispatchListener.
        com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_COMMON).addListener(dispatchListener);
        // The OR keeps the flag true when a load is already pending on the other cache, and sets
        // it only when canLoad reports that this manager accepts a load; canLoad is asked before
        // loadAd starts.
        adLoading |= com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_COMMON).canLoad(context);
        // loadAd is called whatever canLoad returned; what the manager then does is up to it.
        com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_COMMON).loadAd(context);
    }


    /**
     * Preloads the secondary ad cache with a scheduling interval control mechanism.
     * Initiates ad loading only if the interval since last operation exceeds 3000ms.
     *
     * @param context The context required for ad loading operations
     * @param adScenes The ad placement identifier
     */
    public static void preloadSecondary(@NonNull Context context, final String adScenes) {
        long currentTimestamp = System.currentTimeMillis();
        long intervalThreshold = 3000;

        // Same <= throttle as preloadPrimary, measured against lastPreloadTime, so the two caches
        // throttle independently.
        if (currentTimestamp - lastPreloadTime <= intervalThreshold) {
            return; // Throttle repeated preload operations.
        }

        // Stamped before loading, so a refused or failed secondary load still blocks retries for
        // 3,000 ms.
        lastPreloadTime = currentTimestamp;

        // secondaryListener is registered before loadAd, for the same reason as in preloadPrimary.
        com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_EXTRA).addListener(secondaryListener);
        // As in preloadPrimary, the flag is only ever raised here and is lowered by the load
        // callbacks.
        adLoading |= com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_EXTRA).canLoad(context);
        com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_EXTRA).loadAd(context);
    }

    /**
     * Displays an interstitial ad with automatic cache fallback mechanism.
     * Shows ads in priority order: primary cache → secondary cache → interstitial ad manager
     * if available. Refreshes the caches if the interstitial ad manager was used.
     *
     * @param activity The activity required for ad operations
     * @param adScenes The ad placement identifier
     * @param adShowListener Callback listener to receive ad show status notifications
     *                       Optional, nullable
     */
    public static void showAd(@NonNull final Activity activity, final String adScenes,
                              final com.telsavio.telsavio.listener.AdShowListener adShowListener) {
        // The request is reported before any gate runs, so blocked requests are reported too; if
        // none of the three sources has an ad, the method returns without showing anything and
        // without calling adShowListener.
        AdActionReport.reportAdShow(activity.getApplicationContext(),
                adScenes, "interstitial");

        // Only showAd applies the daily cap; getShowCount zeroes the stored count when the last
        // show was not today. Example: after 50 counted shows today, 50 < 50 is false and the
        // request stops with code 10003. Only cache shows raise the count, because showDirect does
        // not call recordShow.
        if (!com.telsavio.handler.handler.AdFrequencyController.canShowMoreToday()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "Show over limit", 10003);
            return;
        }

        // Code 10001 when fewer than 5,000 ms have passed since the last displayed ad.
        if (!isIntervalElapsed()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "The interval has not expired", 10001);
            return;
        }

        // Check click frequency limit.
        if (com.telsavio.handler.handler.AdFrequencyController.isClickLimited(adScenes)) {
            // isClickLimited is true only when clickLimitEnabled is set and this scene's
            // fast-click count is at least 10 today; a count stamped on an earlier day is zeroed
            // there instead. Code 10002 is reported before the native fallback.
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "Click over limit", 10002);
            // Fall back to direct display when click limit is reached.
            showDirect(activity, adScenes, adShowListener);
            return;
        }

        // Sources are tried in fixed priority, and only the first one holding an ad is used.
        if (hasPrimaryCache(activity)) {
            showFromPrimaryCache(activity, adScenes, adShowListener);
        } else if (hasSecondaryCache(activity)) {
            showFromSecondaryCache(activity, adScenes, adShowListener);
        } else if (hasAdManagerCache(activity)) {
            showFromAdManager( activity, adScenes, adShowListener);
            // Only the AdPool branch triggers a refresh here; shows from the primary or secondary
            // cache start no preload in this method.
            refreshAds(activity.getApplicationContext(), adScenes);
        }
    }


    /**
     * Displays an interstitial ad with a 5-second interval since the last show.
     * Fallback strategy:
     * 1. Try the secondary cache first
     * 2. Fallback to the interstitial ad manager
     * 3. Fallback to direct display
     * 4. Trigger background preloading of the secondary cache if it was not used
     *
     * @param activity The activity used for ad operations
     * @param adScenes The ad placement identifier
     * @param adShowListener Callback listener to receive ad show status notifications
     *                       Optional, nullable
     */
    public static void showAdAfterInterval(@NonNull final Activity activity, final String adScenes,
                                           final com.telsavio.telsavio.listener.AdShowListener adShowListener) {

        // Unlike showAd, this entry point has no daily cap check, so shows past MAX_SHOW_COUNT
        // still go through.
        AdActionReport.reportAdShow(activity.getApplicationContext(),
                adScenes, "interstitial");

        if (!isIntervalElapsed()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "The interval has not expired", 10001);
            return;
        }
        if (com.telsavio.handler.handler.AdFrequencyController.isClickLimited(adScenes)) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "Click over limit", 10002);
            // Fall back to direct display when click limit is reached.
            showDirect(activity, adScenes, adShowListener);
            return;
        }
        // The primary cache is skipped here; the order is secondary cache, AdPool, then native
        // display.
        if (hasSecondaryCache(activity)) {
            showFromSecondaryCache(activity, adScenes, adShowListener);
        } else if (hasAdManagerCache(activity)) {
            showFromAdManager( activity, adScenes, adShowListener);
            // The secondary cache is refilled directly, without the region check that refreshAds
            // uses to choose a cache; the 3,000 ms throttle still applies.
            preloadSecondary(activity, adScenes);
        } else {
            showDirect(activity, adScenes, adShowListener);
            preloadSecondary(activity, adScenes);
        }
    }

    /**
     * Shortest path: no daily cap, only the primary cache, and native display when that cache is
     * empty.
     */
    public static void showAdSimple(@NonNull final Activity activity, final String adScenes,
                                    final com.telsavio.telsavio.listener.AdShowListener adShowListener) {
        AdActionReport.reportAdShow(activity.getApplicationContext(),
                adScenes, "interstitial");

        if (!isIntervalElapsed()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "The interval has not expired", 10001);
            return;
        }

        if (com.telsavio.handler.handler.AdFrequencyController.isClickLimited(adScenes)) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "Click over limit", 10002);
            showDirect(activity, adScenes, adShowListener);
            return;
        }

        if (hasPrimaryCache(activity)) {
            showFromPrimaryCache(activity, adScenes, adShowListener);
        } else {
            showDirect(activity, adScenes, adShowListener);
            // Preloading starts right after the native show is requested, so the primary cache can
            // be ready for the next call; repeated calls within 3,000 ms are throttled.
            preloadPrimary(activity, adScenes);
        }
    }

    /**
     * Same source order as showAd plus a native fallback when all three sources are empty, and no
     * daily cap check.
     */
    public static void showAdWithFallback(@NonNull final Activity activity, final String adScenes,
                                          final com.telsavio.telsavio.listener.AdShowListener adShowListener) {
        AdActionReport.reportAdShow(activity.getApplicationContext(),
                adScenes, "interstitial");

        if (!isIntervalElapsed()) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "The interval has not expired", 10001);
            return;
        }

        if (com.telsavio.handler.handler.AdFrequencyController.isClickLimited(adScenes)) {
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(),
                    "interstitial", adScenes, "Click over limit", 10002);
            showDirect(activity, adScenes, adShowListener);
            return;
        }

        if (hasPrimaryCache(activity)) {
            showFromPrimaryCache(activity, adScenes, adShowListener);
        } else if (hasSecondaryCache(activity)) {
            showFromSecondaryCache(activity, adScenes, adShowListener);
        } else if (hasAdManagerCache(activity)) {
            showFromAdManager(activity, adScenes, adShowListener);
            // Unlike showAd, the activity itself is passed to refreshAds rather than its
            // application context.
            refreshAds(activity, adScenes);
        } else {
            showDirect(activity, adScenes, adShowListener);
            // refreshAds also runs after a native fallback, so all caches get a chance to refill
            // when every source was empty.
            refreshAds(activity, adScenes);
        }
    }

    private static void showDirect(@NonNull final Activity activity,
                                   final String adScenes,
                                   final com.telsavio.telsavio.listener.AdShowListener adShowListener) {
        // When the SDK reports ads unavailable the method returns silently and adShowListener
        // receives no callback.
        if(!com.telsavio.telsavio.TelsavioLibSdk.isAdAvailable()) return;

        com.telsavio.telsavio.ad.manager.AdmobNativeAdManager.getInstance().show(activity, adScenes, new com.telsavio.telsavio.listener.AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // Native shows restart the 5 s interval like cache shows, but they call neither
                // recordShow nor recordFastClick, so they add nothing to the daily count or to the
                // click limit.
                lastShowTime = System.currentTimeMillis();
                // dispatchShowResult marks a fullscreen ad as shown and stores the listener and ad
                // ids in HotSplashHelper before the caller hears of the show.
                dispatchShowResult(adShowListener, adCacheId, adPlatformType, adUnitId, adScenes);
                AdFrequencyController.onAdShown(activity);
                com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(true);
                com.telsavio.handler.hotsplash.HotSplashHelper.setClickInfo(adShowListener, adCacheId, adPlatformType, adUnitId, adScenes);
                if(adShowListener != null){
                    adShowListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                if(adShowListener != null){
                    adShowListener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Internal state is cleared before the caller's onAdClosed runs, so a show started
                // from that callback sees the fullscreen flag and stored click listener already
                // reset.
                resetShowState();
                onAdFailed(activity);
                com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(false);
                if(adShowListener != null){
                    adShowListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                }
            }
        });
    }

    public static boolean hasSecondaryCache(@NonNull Context context) {
        // "Secondary" means the SCENE_EXTRA instance of the same manager class.
        return com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_EXTRA).hasValidCache(context);
    }

    public static boolean hasAdManagerCache(@NonNull Context context) {
        // The AdPool is the third source, used only when both interstitial caches are empty.
        return com.telsavio.telsavio.ad.manager.AdPool.getInstance().hasAd(context);
    }

    public static void refreshAds(@NonNull final Context context, final String adScenes) {
        // When the scene is click-limited only the native ad is preloaded, which matches the show
        // methods falling back to showDirect in that state.
        boolean clickLimited = com.telsavio.handler.handler.AdFrequencyController.isClickLimited(adScenes);
        if (clickLimited) {
            prepareAds(context);
            return;
        }
        // Connectivity and region are refreshed first because isCurrentNetworkAllowed reads both
        // from ConnectState.
        com.telsavio.handler.ConnectState.setConnected(com.bribeza.networklibrary.common.util.NetworkUtil.isConnected(context));
        com.telsavio.handler.ConnectState.setRegionCode(com.telsavio.telsavio.util.DeviceUtils.getMatchKey(context));
        // True only when connected and the upper-cased region code is in ConnectState's country
        // list. Example: with no connection isConnected is false, so the secondary cache is
        // preloaded.
        boolean useFirstCache = com.telsavio.handler.handler.AdFrequencyController.isCurrentNetworkAllowed();
        if (useFirstCache) {
            preloadPrimary(context, adScenes);
        } else {
            preloadSecondary(context, adScenes);
        }
        // The native ad is prepared on both paths, so a showDirect fallback has something to
        // display.
        prepareAds(context);
    }

    static void dispatchToLoadListeners(Context context, com.telsavio.telsavio.ad.bean.BaseAdObject adCache,
                                        String platformType, int priority) {
        if (loadListeners == null || loadListeners.isEmpty()) {
            return;
        }
        // Each listener is called and then removed through the iterator, which avoids a
        // ConcurrentModificationException from removing inside the loop; a listener receives one
        // loaded ad and must call addLoadListener again for the next.
        for (Iterator<warden.CacheLoadListener> it = loadListeners.iterator(); it.hasNext(); ) {
            it.next().onCacheLoaded(context, adCache, platformType, priority);
            it.remove();
        }
    }

    public static void prepareAds(@NonNull Context context) {
        // Same SDK gate as showDirect: when ads are unavailable nothing is loaded and no listener
        // is attached.
        boolean allowCache = com.telsavio.telsavio.TelsavioLibSdk.isAdAvailable();
        if (!allowCache) return;
        com.telsavio.telsavio.ad.manager.AdmobNativeAdManager.getInstance().loadAd(context);

        // emptyListener ignores results, so native loads started here never clear adLoading or
        // notify load listeners.
        com.telsavio.telsavio.ad.manager.AdmobNativeAdManager.getInstance().addListener(emptyListener);
    }

    /**
     * Checks short-circuit in source order; this is the only check that also counts the native
     * AdmobNativeAdManager cache.
     */
    public static boolean hasAnyCache(@NonNull Context context) {
        boolean primaryCache = hasPrimaryCache(context);
        if (primaryCache) return true;

        boolean secondaryCache = hasSecondaryCache(context);
        if (secondaryCache) return true;

        boolean adManagerCache = hasAdManagerCache(context);
        if (adManagerCache) return true;

        return com.telsavio.telsavio.ad.manager.AdmobNativeAdManager.getInstance().hasValidCache(context);
    }

    /**
     * Same as hasAnyCache without the native cache, so it is true only when one of the three
     * interstitial sources holds an ad.
     */
    public static boolean hasAnyLocalCache(@NonNull Context context) {
        if (hasPrimaryCache(context)) return true;

        if (hasSecondaryCache(context)) return true;

        return hasAdManagerCache(context);
    }

    /**
     * Returns false whenever the scene is click-limited, even though the show methods still fall
     * back to native display then; it looks only at the two interstitial caches and ignores the
     * AdPool, the interval and the daily cap.
     */
    public static boolean canShowAd(@NonNull Context context,String adScenes) {
        boolean clickLimited = com.telsavio.handler.handler.AdFrequencyController.isClickLimited(adScenes);
        if (clickLimited) {
            return false;
        }
        boolean canShow = com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_COMMON).hasValidCache(context);
        if (canShow) {
            return true;
        }
        return com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_EXTRA).hasValidCache(context);
    }

    /**
     * Shows from the SCENE_COMMON cache, wrapping the caller's listener so every show and click
     * updates the shared counters before being forwarded.
     */
    private static void showFromPrimaryCache(@NonNull final Activity activity, final String adScenes,
                                             final com.telsavio.telsavio.listener.AdShowListener showListener) {
        com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_COMMON).show(activity, adScenes,
                new com.telsavio.telsavio.listener.AdShowListener() {
                    @Override
                    public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                        lastShowTime = System.currentTimeMillis();
                        dispatchShowResult(showListener, adCacheId, adPlatformType, adUnitId, adScenes);
                        AdFrequencyController.onAdShown(activity);
                        // recordShow adds one to the stored daily count and stamps the show time
                        // that getShowCount uses to detect a new day.
                        recordShow();
                        com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(true);
                        com.telsavio.handler.hotsplash.HotSplashHelper.setClickInfo(showListener, adCacheId, adPlatformType, adUnitId, adScenes);
                        if(showListener != null){
                            showListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                        // Clicks within 1,000 ms of the stored window start add one; a later click
                        // resets a count below 5 to 0 and restarts the window without counting
                        // itself. Example: clicks at 0, 400 and 800 ms give 1, 2, 3; a click at
                        // 2,000 ms resets to 0. Once the count reaches 5 it survives window
                        // resets, so it can climb to the limit of 10 until isClickLimited zeroes
                        // it on a new day.
                        recordFastClick(adScenes);
                        if (showListener != null) {
                            showListener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                        resetShowState();
                        onAdFailed(activity);
                        com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(false);
                        if (showListener != null) {
                            showListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                    }
                });
    }

    /**
     * Same wrapper as showFromPrimaryCache but showing from the SCENE_EXTRA cache.
     */
    private static void showFromSecondaryCache(@NonNull final Activity activity, final String adScenes, final com.telsavio.telsavio.listener.AdShowListener showListener) {
        com.telsavio.telsavio.ad.manager.InterstitialAdManager.getInstance(com.telsavio.telsavio.ad.manager.InterstitialAdManager.SCENE_EXTRA).show(activity, adScenes,
                new com.telsavio.telsavio.listener.AdShowListener() {
                    @Override
                    public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                        lastShowTime = System.currentTimeMillis();
                        dispatchShowResult(showListener, adCacheId, adPlatformType, adUnitId, adScenes);
                        AdFrequencyController.onAdShown(activity);
                        // Secondary shows count toward the same daily total as primary shows,
                        // since recordShow uses one key for all scenes.
                        recordShow();
                        com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(true);
                        com.telsavio.handler.hotsplash.HotSplashHelper.setClickInfo(showListener, adCacheId, adPlatformType, adUnitId, adScenes);
                        if(showListener != null){
                            showListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                        // Click counts are kept per scene through the scene suffix on the key, not
                        // per cache, so clicks on any source add to the same scene total.
                        recordFastClick(adScenes);
                        if (showListener != null) {
                            showListener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                        resetShowState();
                        onAdFailed(activity);
                        com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(false);
                        if (showListener != null) {
                            showListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                    }
                });
    }

    /**
     * Shows from the AdPool; the start time is captured before showAd so the delay until onAdShown
     * can be measured.
     */
    private static void showFromAdManager(@NonNull final Activity activity, final String adScenes, final com.telsavio.telsavio.listener.AdShowListener showListener) {
        final long showDurationTime = System.currentTimeMillis();
        com.telsavio.telsavio.ad.manager.AdPool.getInstance().showAd(activity, adScenes,
                new com.telsavio.telsavio.listener.AdShowListener() {
                    @Override
                    public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                        String tag = "interstitial do onShow expired ads;";
                        new StringBuilder()
                                .append(tag).append(";showDurationTime ==").append(System.currentTimeMillis() - showDurationTime);

                        lastShowTime = System.currentTimeMillis();
                        dispatchShowResult(showListener, adCacheId, adPlatformType, adUnitId, adScenes);
                        AdFrequencyController.onAdShown(activity);
                        // AdPool shows count toward the daily cap just like cache shows.
                        recordShow();
                        com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(true);
                        com.telsavio.handler.hotsplash.HotSplashHelper.setClickInfo(showListener, adCacheId, adPlatformType, adUnitId, adScenes);
                        if(showListener != null){
                            showListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                        // AdPool clicks feed the same per-scene fast-click count as the two
                        // caches.
                        recordFastClick(adScenes);
                        if (showListener != null) {
                            showListener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                        resetShowState();
                        onAdFailed(activity);
                        com.telsavio.handler.hotsplash.HotSplashHelper.setInterstitialAdShowStatus(false);
                        if (showListener != null) {
                            showListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                    }
                });
    }

    /**
     * The list is created on first use; contains uses equals, so adding a listener that is already
     * present has no effect.
     */
    public static void addLoadListener(warden.CacheLoadListener loadListener) {
        if(loadListeners == null){
            loadListeners = Collections.synchronizedList(new ArrayList<>());
        }
        synchronized (loadListeners){
            if( ! loadListeners.contains(loadListener)){
                loadListeners.add(loadListener);
            }
        }
    }

    /**
     * Does nothing when no listener was ever added or this one is not in the list, including after
     * a dispatch has already removed it.
     */
    public static void removeLoadListener(warden.CacheLoadListener loadListener) {
        if(loadListeners == null) return;

        synchronized (loadListeners){
            if(loadListeners.contains(loadListener)){
                loadListeners.remove(loadListener);
            }
        }
    }
}
