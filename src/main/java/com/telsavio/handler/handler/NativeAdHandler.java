package com.telsavio.handler.handler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.manager.NativeAdManager;
import com.telsavio.telsavio.ad.report.AdReportUtils;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * <pre>
 * Native ad display handler
 * Displays native ads, according to telsavio modules
 * </pre>
 */
public class NativeAdHandler extends BaseAdHandler {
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
        return NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).hasValidCache(context);
    }

    /**
     * Show native ad
     * @param adViewContainer ad container
     * @param layoutRes layout of ad
     * @param nativeAdsListener listener for native ad
     */
    public static void show(@NonNull final Context context, final ViewGroup adViewContainer, int layoutRes,final String adScenes,
                            final AdDisplayHelper.NativeAdsListener nativeAdsListener) {

        // The impression report goes out before the enabled and interval checks, so every call is
        // reported, including calls that are then dropped.
        AdReportUtils.reportAdActionImpression(context, 30, "native", "",  "", "", "", "", "", "", adScenes, -9999, "");

        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }

        // The time interval does not meet the request conditions.
        if (System.currentTimeMillis() - lastShowTime < SHOW_INTERVAL_MS) {
            // A show within SHOW_INTERVAL_MS of the last accepted one is reported separately and
            // dropped. For example, last show at 10 000 ms and a call at 10 300 ms gives 300 <
            // 500, so the call returns.
            AdReportUtils.reportAdActionImpression(context, 29, "native", "", "", "", "", "", "", "", adScenes, -9999, "");
            return;
        }

        // This is stamped before dispatch runs. A call that dispatch turns away still starts a new
        // 500 ms window.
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
        // A request within 500 ms of the previous one returns silently, and its listener never
        // gets onShow or onFailed.
        if (System.currentTimeMillis() - lastRequestTime < REQUEST_INTERVAL_MS) {
            return;
        }

        // This is set before the manager call, so the window also starts for a show that later
        // fails.
        lastRequestTime = System.currentTimeMillis();

        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).showNativeAdWithLayout(context, adScenes, adViewContainer,layoutRes, new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // The container and its parent are switched to visible only after a successful
                // show. Nothing in this class hides them.
                adViewContainer.setVisibility(View.VISIBLE);               // 广告容器显示
                // The cast assumes the parent is a View.
                if (adViewContainer.getParent() != null) {                 // 整个布局显示
                    ((View) adViewContainer.getParent()).setVisibility(View.VISIBLE);
                }
                if (listener != null) {                                    // 回调父组件展示成功事件
                    listener.onShow();
                }
                // The shown count is recorded only on success. Failures go to increaseFailCount
                // instead.
                AdDisplayHelper.recordShown(context, adScenes);                             // 设置广告被展示次数
            }
            @Override
            public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                increaseFailCount(adScenes);                                           // 记录失败次数
                if (listener != null) {                                    // 回调父组件展示失败事件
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

        // Preloads run at most once per 3000 ms. Because the test uses <=, a call exactly 3000 ms
        // later is still skipped.
        if (System.currentTimeMillis() - lastPreloadTime <= 3000) {               // 缓存时间间隔不满足
            return;
        }

        if (isOverClickLimit(adScenes)) {                                                // 是否广告被限制
            return;
        }

        NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON).loadAd(context);

        // This records when a load was started, not when it finished.
        lastPreloadTime= System.currentTimeMillis();
    }

    /**
     * 分发广告
     *
     * @param context             the context
     * @param adViewContainer     the ad container
     * @param nativeAdsListener   ad listener
     */
    protected static void dispatch(@NonNull final Context context, final ViewGroup adViewContainer, int layoutRes, final String adScenes,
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
            // 上报日志，广告点击超过限制
            AdReportUtils.reportAdActionImpression(context, 28, "native","",  "", "", "", "","", "", adScenes, -9999,"");
            return;
        }

        //check and show
        if(canShow(context,adScenes)){
            // A show happens only when the cache is ready. Otherwise this call only starts a
            // preload, and the caller has to call show again later.
            requestAndShow(context, adViewContainer,layoutRes, adScenes,nativeAdsListener);
        }else{
            preloadAd(context, adScenes);
        }

    }

}
