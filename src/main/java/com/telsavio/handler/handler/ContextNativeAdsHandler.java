/*
 * Picks and shows a native ad in a caller's ViewGroup from two pools, using any Context rather
 * than an Activity. Every public entry first passes a 500 ms entry gate. After that, showInternal
 * shows from the common (primary) pool if it is cached; otherwise it shows from the extra
 * (preload) pool and waits for the primary pool; otherwise it preloads, tries a reserve ad and
 * waits for a load. Each show step has its own static timestamp gate. All gates are class-wide, so
 * calls for different scenes and containers throttle one another.
 */
package com.telsavio.handler.handler;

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

/**
 * Shows native ads with a plain Context instead of an Activity.
 */
public class ContextNativeAdsHandler extends NativeAdsHandler {

    /**
     * last time an entry point was accepted
     */
    private static long lastEntryTime;
    /**
     * Used by the entry gate, the compensation gate and the reserve check. The timestamps start at
     * 0, so the first call after the process starts always passes.
     */
    public final static long SHOW_INTERVAL_MS = 500;

    /**
     * last time a preload-pool ad was shown
     */
    private static long lastCompensationTime;

    /**
     * last time a primary-pool ad was shown
     */
    private static long lastForegroundTime;

    /**
     * Gates primary-pool shows in showForeground and is also read by showReserveAd.
     */
    public final static long RETRY_INTERVAL_MS = 500;

    /**
     * Shared path for show, showDefault, showWithListener and the fallback re-shows. It returns
     * silently when ads are unavailable or when less than 500 ms has passed since the last
     * accepted entry. For example, entries at t=0 and t=300 ms run once, and a third at t=700 ms
     * runs again, because a rejected call does not move the stamp.
     */
    public static void throttledShow(@NonNull final Context context,
                                     final ViewGroup adViewContainer,
                                     @LayoutRes int adNativeLayout, final String adScenes,
                                     AdLoadListener loadListener,
                                     NativeAdsListener nativeAdsListener) {
        if(!TelsavioLibSdk.isAdAvailable())
            return;

        if (System.currentTimeMillis() - lastEntryTime < SHOW_INTERVAL_MS) {
            return;
        }
        // The stamp is written before showInternal runs, so a call that later stops on a null
        // container or a disabled scene still blocks entries for the next 500 ms.
        lastEntryTime = System.currentTimeMillis();

        showInternal(context, adViewContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
    }

    /**
     * Never shows from the primary pool. When the extra pool is ready, it shows that ad with
     * layout -1 and waits for the primary pool with no load listener; otherwise it only starts an
     * extra-pool load and shows nothing this time. It shares lastEntryTime with throttledShow, so
     * either one blocks the other for 500 ms.
     */
    public static void showOrPreload(@NonNull final Context context,
                                     final ViewGroup adViewContainer,
                                     final String adScenes,
                                     NativeAdsListener nativeAdsListener) {
        if(!TelsavioLibSdk.isAdAvailable())
            return;

        if (System.currentTimeMillis() - lastEntryTime < SHOW_INTERVAL_MS) {
            return;
        }
        lastEntryTime = System.currentTimeMillis();

        if(adViewContainer == null)
            return;

        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return;
        }
        if(BaseAdsHandler.isSceneDisabled(adScenes)){
            return;
        }

        if(isPreloadReady(context, adScenes)) {
            showCompensation(context, adViewContainer, -1, adScenes, nativeAdsListener);
            // preloadPrimary may return early (its 3000 ms gate, a disabled scene, or primary not
            // enabled). In that case the listener added next waits for whatever later primary load
            // happens.
            preloadPrimary(context, adScenes);
            loadFallback(context, adViewContainer, -1, adScenes, null, nativeAdsListener);
        } else {
            // Uses the base-class extra-pool load, whose 3000 ms gate is shared with
            // NativeAdsHandler.
            NativeAdsHandler.preloadInterstitial(context, adScenes);
        }
    }

    /**
     * Waits for the primary pool to load, then shows again or hands over to the load listener.
     */
    private static void loadFallback(@NonNull final Context context,
                                     final ViewGroup adContainer,
                                     @LayoutRes int adNativeLayout ,final String adScenes,
                                     AdLoadListener loadListener,
                                     NativeAdsListener nativeAdsListener) {
        // The listener removes itself only after a successful load, so after failures it stays
        // registered and reacts to a later load. Each call adds another listener, and each one
        // fires its own forward or re-show.
        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).addListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull Context context, BaseAdObject object, String platformType, int priority) {
                if (loadListener != null) {
                    // With a load listener the ad is not shown here; showing is left to that
                    // listener.
                    loadListener.onAdLoaded(context, object, platformType, priority);
                } else {
                    // The re-show goes through throttledShow again, so a load that arrives within
                    // 500 ms of the last accepted entry is dropped. For example, with an entry at
                    // t=0, a load at t=300 shows nothing, while a load at t=800 re-enters
                    // showInternal and can take the primary path.
                    throttledShow(context, adContainer, adNativeLayout, adScenes, null, nativeAdsListener);
                }
                NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).removeListener(this);
            }

            @Override
            public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
            }
        });

    }

    public static void showDefault(@NonNull final Context context,
                                   final ViewGroup adViewContainer,
                                   final String adScenes,
                                   NativeAdsListener nativeAdsListener) {
        // Uses layout -1 and no load listener, so a finished fallback load triggers a re-show.
        show(context, adViewContainer, -1, adScenes, nativeAdsListener);
    }

    private static void showCompensation(@NonNull final Context context,
                                         final ViewGroup adContainer,
                                         @LayoutRes int adNativeLayout, final String adScenes,
                                         NativeAdsListener nativeAdsListener) {
        // Gated by lastCompensationTime. The stamp is taken before the asynchronous show, so a
        // show that never completes still blocks the next 500 ms.
        if(System.currentTimeMillis() - lastCompensationTime < SHOW_INTERVAL_MS)
            return;
        lastCompensationTime = System.currentTimeMillis();
        NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).showNativeAdWithLayout(context, adScenes, adContainer, adNativeLayout, new AdShowListener(){

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // Makes the container and its direct parent visible; the parent is handled only
                // when it exists and is treated as a View.
                adContainer.setVisibility(View.VISIBLE);
                if(adContainer.getParent() != null) {
                    ((View) adContainer.getParent()).setVisibility(View.VISIBLE);
                }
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
                // Clicks are counted per scene through recordAdClick before the caller's listener
                // is told.
                recordAdClick(adScenes);
                if (nativeAdsListener != null) {
                    nativeAdsListener.onClick();
                }
            }
        });
    }


    /**
     * Shows a reserve ad when no other ad was shown shortly before.
     */
    private static void showReserveAd(Context context,
                                      String adScenes,
                                      ViewGroup adContainer,
                                      NativeAdsListener nativeAdsListener) {
        // Reads the foreground and compensation stamps but writes no stamp itself.
        if (System.currentTimeMillis() - lastForegroundTime < RETRY_INTERVAL_MS
                || System.currentTimeMillis() - lastCompensationTime < SHOW_INTERVAL_MS)
            return;

        // Nothing is loaded here when no reserve ad is available. The reserve is the preload pool,
        // which the preload just before may have filled at once (a house ad loads without waiting).
        if (NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).hasValidCache(context)) {
            // Calls showNativeAd without a layout argument, unlike the other show paths.
            NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).showNativeAd(context, adScenes, adContainer, new AdShowListener() {

                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    adContainer.setVisibility(View.VISIBLE);
                    if(adContainer.getParent() != null) {
                        ((View) adContainer.getParent()).setVisibility(View.VISIBLE);
                    }
                    // After a reserve show, the extra pool is reloaded directly, outside
                    // preloadInterstitial's 3000 ms gate and scene check.
                    if (nativeAdsListener != null) {
                        nativeAdsListener.onShow();
                    }
                    // refresh
                    NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).loadAd(context);
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {

                }

                // Clicks on a reserve ad reach neither recordAdClick nor the caller's onClick.
                @Override
                public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {

                }
            });
        }
    }


    private static void showForeground(@NonNull final Context context,
                                         final ViewGroup adContainer,
                                         @LayoutRes int adNativeLayout, final String adScenes,
                                         NativeAdsListener nativeAdsListener) {
        // Gated by lastForegroundTime against RETRY_INTERVAL_MS, and stamped before the show
        // request.
        if (System.currentTimeMillis() - lastForegroundTime < ContextNativeAdsHandler.RETRY_INTERVAL_MS)
            return;
        lastForegroundTime = System.currentTimeMillis();
        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).showNativeAdWithLayout(context, adScenes, adContainer, adNativeLayout, new AdShowListener() {

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // Unlike the extra-pool paths, a shown primary-pool ad starts no refill here.
                adContainer.setVisibility(View.VISIBLE);
                if(adContainer.getParent() != null) {
                    ((View) adContainer.getParent()).setVisibility(View.VISIBLE);
                }
                if (nativeAdsListener != null) {
                    nativeAdsListener.onShow();
                }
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
        });
    }

    public static void show(@NonNull final Context context,
                            final ViewGroup adViewContainer,
                            @LayoutRes int adNativeLayout, final String adScenes,
                            NativeAdsListener nativeAdsListener) {
        // Passes no load listener, so a finished fallback load re-enters throttledShow.
        throttledShow(context, adViewContainer, adNativeLayout, adScenes, null, nativeAdsListener);
    }

    /**
     * Reached only when neither pool was ready. When isPrimaryEnabled() is true it waits on the
     * primary pool through loadFallback; otherwise it waits on the extra pool with an equivalent
     * listener.
     */
    private static void showOrLoad(@NonNull final Context context,
                                   final ViewGroup adContainer,
                                   @LayoutRes int adNativeLayout, final String adScenes,
                                   AdLoadListener loadListener,
                                   NativeAdsListener nativeAdsListener) {

        if(isPrimaryEnabled()) {
            loadFallback(context, adContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
        } else {
            NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).addListener(new AdLoadListener() {
                @Override
                public void onAdLoaded(Context context, BaseAdObject object, String platformType, int priority) {
                    if (loadListener != null) {
                        loadListener.onAdLoaded(context, object, platformType, priority);
                    } else {
                        throttledShow(context, adContainer, adNativeLayout, adScenes, null, nativeAdsListener);
                    }
                    // As in loadFallback, the listener is removed only after a successful load.
                    NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).removeListener(this);
                }

                @Override
                public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {

                }
            });
        }
    }

    public static void showWithListener(@NonNull final Context context,
                                            final ViewGroup adViewContainer,
                                                    final String adScenes,
                                                    AdLoadListener loadListener,
                                                    NativeAdsListener nativeAdsListener) {
        // Uses layout -1; the given load listener receives the fallback load instead of a re-show.
        throttledShow(context, adViewContainer, -1, adScenes, loadListener, nativeAdsListener);
    }


    /**
     *
     * @param loadListener
     *      when null, the ad is shown again once the fallback load finishes
     */
    protected static void showInternal(@NonNull final Context context,
                                       final ViewGroup adViewContainer,
                                                   @LayoutRes int adNativeLayout,
                                                   final String adScenes,
                                       AdLoadListener loadListener,
                                                   NativeAdsListener nativeAdsListener){
        // A null container or a disabled scene ends the call quietly, and no listener is
        // registered.
        if(adViewContainer == null)
            return;

        if(BaseAdsHandler.isSceneDisabled(adScenes)) {
            return;
        }

        // Pools are tried in order: primary cache, then preload cache, then neither. The middle
        // branch both shows from the extra pool and waits for the primary pool in one call.
        if(isPrimaryReady(context, adScenes)) {
            showForeground(context, adViewContainer, adNativeLayout, adScenes, nativeAdsListener);
        }else if(isPreloadReady(context, adScenes)){
            showCompensation(context, adViewContainer, adNativeLayout, adScenes, nativeAdsListener);
            preloadPrimary(context, adScenes);
            loadFallback(context, adViewContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
        }else {
            // With neither pool cached, nothing may be shown now; showOrLoad registers a listener
            // so the call can finish on a later load.
            preload(context, adScenes);
            showReserveAd(context, adScenes, adViewContainer, nativeAdsListener);
            showOrLoad(context, adViewContainer, adNativeLayout, adScenes, loadListener, nativeAdsListener);
        }
    }
}
