package com.telsavio.handler.handler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.manager.NativeAdManager;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * <pre>
 * Native ad display handler
 * Displays native ads, according to telsavio modules
 * </pre>
 */
public class AltNativeAdHandler extends BaseAdHandler {

    /**
     * Time since last native ad requested
     */
    private static long lastRequestTime = 0;

    /**
     * Time since last native ad preloaded
     */
    private static long lastPreloadTime = 0;

    /**
     * Time since last native ad shown
     */
    private static long lastShowTime = 0;


    /**
     * Time interval for showing native ads
     */
    public static final long SHOW_INTERVAL_MS = 500L;

    /**
     * Time interval for requesting native ads
     */
    public static final long REQUEST_INTERVAL_MS = 500L;

    /**
     * Determine whether the native ad can be shown
     * @param context the context
     * @return  determine whether to show
     */
    public static boolean canShow(@NonNull Context context, String adScenes) {
        if (isOverClickLimit(adScenes)) {
            return false;
        }
        return NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).hasValidCache(context);
    }

    /**
     * Show native ad
     * @param adViewContainer ad container
     * @param layoutRes layout of ad
     * @param nativeAdsListener listener for native ad
     */
    public static void show(@NonNull final Context context, final ViewGroup adViewContainer, int layoutRes,final String adScenes,
                            final AdDisplayHelper.NativeAdsListener nativeAdsListener) {
        // Unlike NativeAdHandler, nothing is reported here. Disabled or throttled calls return
        // silently.
        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }

        // The time interval does not meet the request conditions.
        if (System.currentTimeMillis() - lastShowTime < SHOW_INTERVAL_MS) {
            // A call within SHOW_INTERVAL_MS of the last accepted show is dropped. For example, 10
            // 000 ms then 10 499 ms gives 499 < 500, so it returns.
            return;
        }

        // This is stamped before dispatch, so a call that dispatch rejects still restarts the 500
        // ms window.
        lastShowTime = System.currentTimeMillis();

        dispatch(context, adViewContainer,layoutRes, adScenes,nativeAdsListener);
    }

    /**
     * Request ad when necessary
     * @param context the context
     * @param adViewContainer ad container
     * @param layoutRes Ad template layout
     * @param listener ad listener
     */
    private static void requestAndShow(@NonNull final Context context, final ViewGroup adViewContainer, int layoutRes,final String adScenes, final AdDisplayHelper.NativeAdsListener listener) {
        // A request within 500 ms of the previous one returns with no callback to the listener.
        if (System.currentTimeMillis() - lastRequestTime < REQUEST_INTERVAL_MS) {
            return;
        }

        // This is set before the manager call, so a failed show also starts the window.
        lastRequestTime = System.currentTimeMillis();

        NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).showNativeAdWithLayout(context, adScenes, adViewContainer,layoutRes, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // Visibility is only ever switched on here, after a successful show.
                adViewContainer.setVisibility(View.VISIBLE);                  // 广告容器显示
                if (adViewContainer.getParent() != null) {                    // 整个布局显示
                    ((View) adViewContainer.getParent()).setVisibility(View.VISIBLE);
                }
                // Only the listener hears about success. This handler records no shown count.
                if (listener != null) {                                       // 回调父组件展示成功事件
                    listener.onShow();
                }
            }
            @Override
            public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                // A failed show counts against the scene before the listener is told.
                increaseFailCount(adScenes);                                               // 记录失败次数
                if (listener != null) {                                       // 回调父组件展示失败事件
                    listener.onFailed();
                }
            }
            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {

            }
        });

    }

    /**
     * Preload ad
     * @param context context
     */
    public static void preloadAd(Context context, String adScenes) {
        if (!TelsavioLibSdk.isAdAvailable()) {                                                      // 功能开关关闭
            return;
        }

        // At most one preload per 3000 ms. With <=, a call exactly 3000 ms later is skipped.
        if (System.currentTimeMillis() - lastPreloadTime <= 3000) {               // 缓存时间间隔不满足
            return;
        }

        if (isOverClickLimit(adScenes)) {                                                // 是否广告被限制
            return;
        }

        NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA).loadAd(context);

        // This marks the start of a load, not its completion.
        lastPreloadTime= System.currentTimeMillis();
    }

    /**
     * 分发广告
     *
     * @param context             the context
     * @param adViewContainer     the ad container
     * @param nativeAdsListener   ad listener
     */
    protected static void dispatch(@NonNull final Context context, final ViewGroup adViewContainer, int layoutRes,
                                   final String adScenes,
                                   final AdDisplayHelper.NativeAdsListener nativeAdsListener){

        // A null container ends the call without notifying the listener.
        if (adViewContainer == null) {
            return;
        }

        if(isOverClickLimit(adScenes)){
            return;
        }

        //判断广告点击是否超过限制
        if(isOverClickLimit(adScenes)){
            return;
        }

        //check and show
        if(canShow(context,adScenes)){
            // The ad is shown only if it is already cached. Otherwise the call just starts a
            // preload and shows nothing.
            requestAndShow(context, adViewContainer,layoutRes, adScenes,nativeAdsListener);
        }else{
            preloadAd(context, adScenes);
        }

    }

}
