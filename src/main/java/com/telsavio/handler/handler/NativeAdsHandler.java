/*
 * Shows native ads in an Activity's ViewGroup from a common (primary) pool and an extra (preload)
 * pool, and keeps both filled. showAd applies a 200 ms entry gate and hands over to
 * showAdInternal. That method shows from the primary pool when it is cached; otherwise it shows
 * from the extra pool while waiting for the primary pool; otherwise it preloads and waits for a
 * load. Each pool's show is gated for 15 s by its own static timestamp and loads are gated for 3
 * s. These static fields are shared by every caller, including ContextNativeAdsHandler through
 * preload and preloadPrimary.
 */
package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.manager.NativeAdManager;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;

public class NativeAdsHandler extends BaseAdsHandler {

    /**
     * Entry gate for showAd only; a second call within 200 ms is dropped.
     */
    public final static long ACTIVITY_SHOW_INTERVAL_MS = 200;

    /**
     * Minimum gap between two shows from the same pool. It also blocks showReserveAd while either
     * pool showed an ad less than 15 s ago.
     */
    public final static long NORMAL_SHOW_INTERVAL_MS = 15000;

    /**
     * Stamped by showNormalAd (extra pool, with layout) and read by showReserveAd.
     */
    private static long lastNormalShowTime;
    /**
     * Stamped by showPrimaryAd and read by showReserveAd.
     */
    private static long lastPrimaryShowTime;
    private static long lastActivityShowTime;

    /**
     * Load stamps for the 3000 ms gates in preloadInterstitial and preloadPrimary;
     * ContextNativeAdsHandler shares them through the inherited methods.
     */
    private static long lastPreloadTime;
    private static long lastPrimaryPreloadTime;

    /**
     * Caller callbacks: onShow runs after the container is made visible, and onClick runs after
     * recordAdClick. Reserve-ad clicks never call onClick.
     */
    public interface NativeAdsListener {
        void onClick();

        void onShow();
    }

    /**
     * The 200 ms stamp is written before showAdInternal runs, so a call that later stops on a null
     * container still blocks the next 200 ms.
     */
    public static void showAd(@NonNull final Activity activity,
                              final ViewGroup adViewContainer,
                              @LayoutRes int adNativeLayout,
                              final String adScenes,
                              AdLoadListener loadListener,
                              NativeAdsListener nativeAdsListener) {

        new StringBuilder().append("activity state, activity.isDestroyed=").append(activity.isDestroyed())
                .append(";;activity.isFinishing=").append(activity.isFinishing());

        if(!TelsavioLibSdk.isAdAvailable())
            return;

        if (System.currentTimeMillis() - lastActivityShowTime < ACTIVITY_SHOW_INTERVAL_MS) {
            return;
        }

        lastActivityShowTime = System.currentTimeMillis();

        showAdInternal(activity, adViewContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);

    }

    /**
     * Loads the extra pool at most once per 3000 ms. The gate uses <=, so a call exactly 3000 ms
     * after the last load is skipped and one at 3001 ms goes ahead. The stamp is written only
     * after a load was requested, so skipped calls do not extend the window.
     */
    public static void preloadInterstitial(@NonNull Context context,
                                           String adScenes) {

        if(!TelsavioLibSdk.isAdAvailable())
            return;

        if (System.currentTimeMillis() - lastPreloadTime <= 3000) {
            return;
        }

        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return;
        }

        NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).loadAd(context);

        lastPreloadTime = System.currentTimeMillis();

    }

    /**
     * Refills the primary pool when isPrimaryEnabled() is true, otherwise the extra pool. It runs
     * after each layout-based show and from the empty-pool branch.
     */
    protected static void preload(@NonNull Context context,
                                  String adScenes) {
        if (isPrimaryEnabled()) {
            preloadPrimary(context, adScenes);
        } else {
            preloadInterstitial(context, adScenes);
        }
    }

    /**
     * Shows a reserve ad when no other ad was shown shortly before.
     */
    private static void showReserveAd(@NonNull Context context,
                                      String adScenes,
                                      ViewGroup adContainer,
                                      NativeAdsListener nativeAdsListener) {
        // Skipped while either pool's 15 s window is open. For example, with the primary shown at
        // t=0 and no normal show yet, a call at t=9000 returns and one at t=15000 may show. This
        // method stamps neither window.
        if (System.currentTimeMillis() - lastPrimaryShowTime < NORMAL_SHOW_INTERVAL_MS
                || System.currentTimeMillis() - lastNormalShowTime < NORMAL_SHOW_INTERVAL_MS)
            return;

        // The reserve is the preload pool, which the preload just before may have filled at once
        // (a house ad loads without waiting); the primary pool has just been found empty.
        if (NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).hasValidCache(context)) {
            // Shows without a layout and, once shown, reloads the extra pool directly, outside
            // preloadInterstitial's 3000 ms gate. Clicks are neither recorded nor reported.
            NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).showNativeAd(context, adScenes, adContainer, new AdShowListener() {

                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    adContainer.setVisibility(View.VISIBLE);
                    ((View) adContainer.getParent()).setVisibility(View.VISIBLE);
                    if (nativeAdsListener != null) {
                        nativeAdsListener.onShow();
                    }
                    // refresh
                    NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).loadAd(context);
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {

                }

                @Override
                public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {

                }
            });
        }
    }


    /**
     * Gated by lastPrimaryShowTime, which is stamped before the asynchronous show. A closed gate
     * ends the call with no fallback: with the primary shown at t=0, a showAd at t=10000 finds the
     * pool cached, shows nothing and registers no listener.
     */
    private static void showPrimaryAd(@NonNull final Context context,
                                                   final ViewGroup adContainer,
                                                   @LayoutRes int adNativeLayout, final String adScenes,
                                                   NativeAdsListener nativeAdsListener) {
        if (System.currentTimeMillis() - lastPrimaryShowTime < NORMAL_SHOW_INTERVAL_MS)
            return;
        lastPrimaryShowTime = System.currentTimeMillis();

        // On show, makes the container and its parent visible, tells the caller, then preloads to
        // refill.
        AdShowListener adListener = new AdShowListener() {

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                adContainer.setVisibility(View.VISIBLE);
                ((View) adContainer.getParent()).setVisibility(View.VISIBLE);
                if (nativeAdsListener != null) {
                    nativeAdsListener.onShow();
                }
                // refresh
                preload(context, adScenes);
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {

            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                recordAdClick(adScenes);
                if (nativeAdsListener != null) {
                    nativeAdsListener.onClick();
                }
            }
        };
        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).showNativeAdWithLayout(context, adScenes, adContainer, adNativeLayout, adListener);
    }

    /**
     * Returns false for a disabled scene, otherwise whether the extra pool holds a valid cache; it
     * starts no load.
     */
    public static boolean isPreloadReady(@NonNull Context context, String adScenes) {
        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return false;
        }
        return NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).hasValidCache(context);
    }

    /**
     * Same rule as isPreloadReady, applied to the common pool.
     */
    public static boolean isPrimaryReady(@NonNull Context context, String adScenes){
        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return false;
        }
        return NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).hasValidCache(context);
    }

    public static void showAd(@NonNull final Activity activity, final ViewGroup adViewContainer, @LayoutRes int adNativeLayout, final String adScenes, NativeAdsListener nativeAdsListener) {
        showAd(activity, adViewContainer, adNativeLayout, adScenes, null, nativeAdsListener);
    }

    /**
     * Checks the primary pool first. The result ignores every show gate, so true here does not
     * mean showAd will show anything.
     */
    public static boolean isAnyReady(@NonNull Context context, String adScenes){
        if(isPrimaryReady(context, adScenes)) {
            return true;
        }
        return isPreloadReady(context, adScenes);
    }

    /**
     * Uses layout -1 and no load listener, so a finished fallback load re-enters showAd.
     */
    public static void showAd(@NonNull final Activity activity, final ViewGroup adViewContainer, final String adScenes, NativeAdsListener nativeAdsListener) {
        showAd(activity, adViewContainer, -1, adScenes, nativeAdsListener);
    }

    /**
     * Uses layout -1; the caller's load listener receives the fallback load.
     */
    public static void showAd(@NonNull final Activity activity, final ViewGroup adViewContainer, final String adScenes, AdLoadListener loadListener, NativeAdsListener nativeAdsListener){
        showAd(activity, adViewContainer, -1, adScenes, loadListener, nativeAdsListener);
    }

    /**
     * @param loadListener
     *      when null, the ad is shown again once the fallback load finishes
     */
    protected static void showAdInternal(@NonNull final Activity activity,
                                                    final ViewGroup adViewContainer,
                                                    @LayoutRes int adNativeLayout,
                                                    final String adScenes,
                                                    AdLoadListener loadListener,
                                                    NativeAdsListener nativeAdsListener){

        if(adViewContainer == null) {
            return;
        }

        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return;
        }


        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return;
        }

        // Same three-way choice as ContextNativeAdsHandler.showInternal, but limited by 15 s
        // per-pool windows instead of 500 ms gates.
        if(isPrimaryReady(activity, adScenes)) {
            showPrimaryAd(activity, adViewContainer, adNativeLayout, adScenes, nativeAdsListener);
        }else if(isPreloadReady(activity, adScenes)){
            showNormalAd(activity, adViewContainer, adNativeLayout, adScenes, nativeAdsListener);
            // The primary pool is loaded and waited on even when showNormalAd was blocked by its
            // window, so a later primary load can still cause a re-show.
            preloadPrimary(activity, adScenes);
            showPrimaryFallback(activity, adViewContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
        }else {
            // Nothing cached: refill first, try a reserve show, then wait for the next load.
            preload(activity, adScenes);
            showReserveAd(activity, adScenes, adViewContainer, nativeAdsListener);
            showPreloadAd(activity, adViewContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
        }
    }

    private static void showNormalAd(@NonNull final Activity activity,
                                     final ViewGroup adContainer,
                                     @LayoutRes int adNativeLayout, final String adScenes,
                                     NativeAdsListener nativeAdsListener) {
        // With the last normal show at t=0, a call at t=14999 returns here and one at t=15000
        // shows.
        long duration = System.currentTimeMillis() - lastNormalShowTime;
        if(duration < NORMAL_SHOW_INTERVAL_MS) {
            new StringBuilder().append("normal native show ad is so frequently...;;duration = ").append(duration)
                    .append(";;mLastShowNormalTime=").append(lastNormalShowTime);
            return;
        }
        lastNormalShowTime = System.currentTimeMillis();

        AdShowListener adListener = new AdShowListener(){

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                adContainer.setVisibility(View.VISIBLE);
                ((View)adContainer.getParent()).setVisibility(View.VISIBLE);
                if (nativeAdsListener != null) {
                    nativeAdsListener.onShow();
                }
                // refresh
                preload(activity, adScenes);
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
            }

            @Override
            public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                recordAdClick(adScenes);
                if (nativeAdsListener != null) {
                    nativeAdsListener.onClick();
                }
            }
        };
        // Shows from the extra pool with the caller's layout.
        NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).showNativeAdWithLayout(activity, adScenes, adContainer, adNativeLayout, adListener);
    }


    /**
     * Waits for an ad to load, then shows again or hands over to the load listener.
     */
    private static void showPreloadAd(@NonNull final Activity activity,
                                      final ViewGroup adContainer,
                                      @LayoutRes int adNativeLayout, final String adScenes,
                                      AdLoadListener loadListener,
                                      NativeAdsListener nativeAdsListener) {

        // When isPrimaryEnabled() is true the wait goes to the primary pool, even though this
        // branch found both pools empty; otherwise it waits on the extra pool.
        if(isPrimaryEnabled()) {
            showPrimaryFallback(activity, adContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
        } else {
            NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).addListener(new AdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull Context context, BaseAdObject object, String platformType, int priority) {
                    if (loadListener != null) {
                        loadListener.onAdLoaded(context, object, platformType, priority);
                    } else {
                        // The re-show goes through showAd with the Activity captured at
                        // registration, so it is dropped if it lands within 200 ms of the last
                        // accepted showAd.
                        showAd(activity, adContainer, adNativeLayout, adScenes, null, nativeAdsListener);
                    }
                    // Removed only after a successful load; after failures the listener stays and
                    // fires on a later load.
                    NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).removeListener(this);
                }

                @Override
                public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
                }
            });
        }
    }

    /**
     * Waits for the primary pool to load, then shows again or hands over to the load listener.
     */
    private static void showPrimaryFallback(@NonNull final Activity activity,
                                                     final ViewGroup adContainer,
                                                     @LayoutRes int adNativeLayout ,final String adScenes,
                                                     AdLoadListener loadListener,
                                                     NativeAdsListener nativeAdsListener) {

        // Each call adds its own listener on the common pool, and each one fires on the next
        // successful load. Without a load listener, the Activity captured here is used for the
        // re-show.
        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).addListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull Context context, BaseAdObject object, String platformType, int priority) {
                if (loadListener != null) {
                    loadListener.onAdLoaded(context, object, platformType, priority);
                } else {
                    showAd(activity, adContainer, adNativeLayout, adScenes, null, nativeAdsListener);
                }
                NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).removeListener(this);
            }

            @Override
            public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
            }
        });
    }

    /**
     * Requests an extra-pool load with no availability, scene or time check, then runs preload.
     * When the primary pool is not enabled and more than 3000 ms has passed since the last gated
     * load, preload requests a second extra-pool load.
     */
    public static void preloadReserveAd(Context context, String adScenes) {
        NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).loadAd(context);
        preload(context, adScenes);
    }

    /**
     * Loads the common pool at most once per 3000 ms, using the same <= rule as
     * preloadInterstitial. It loads only when ads are available, the scene is enabled and
     * isPrimaryEnabled() is true, and the stamp is set only when a load was requested.
     */
    protected static void preloadPrimary(@NonNull Context context, String adScenes){

        if(!TelsavioLibSdk.isAdAvailable())
            return;

        if (System.currentTimeMillis() - lastPrimaryPreloadTime <= 3000) {
            return;
        }

        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return;
        }

        if(!isPrimaryEnabled()) {
            return;
        }

        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).loadAd(context);
        lastPrimaryPreloadTime = System.currentTimeMillis();

    }
}
