package com.telsavio.handler.handler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.handler.AdRewardListener;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.manager.RewardInterstitialAdManager;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.RewardedAdListener;

/**
 * <pre>
 * Rewarded ad display handler
 * </pre>
 */
public class RewardedVideoAdHandler extends BaseAdHandler {

    public static final int SCENE_ID_INTERSTITIAL = 160000;

    public static final int SCENE_ID_INTERSTITIAL_ALT = 160001;

    /**
     * Time of the last ad shown or closed
     */
    private static long lastRequestTime = 0;

    private static long lastClickTime = 0;

    /**
     * Time of the last reward
     */
    private static long lastRewardTime = 0;

    /**
     * Scene listener
     */
    private static AdSceneListeners.OnAdLoadSceneListener sceneListener;

    /**
     * Time since last ad preloaded
     */
    private static long lastPreloadTime = 0;

    /**
     * Has the ad earned a reward
     */
    private static boolean rewardGranted = false;

    /**
     * Determine whether the rewarded ad can be shown
     * @param context context
     * @return whether the ad can be shown
     */
    public static boolean canShow(Context context, String adScenes) {
        if (isOverClickLimit(adScenes)) {
            return false;
        }
        return RewardInterstitialAdManager.getInstance().hasValidCache(context);
    }

    /**
     * Show rewarded ad
     * @param activity Activity
     * @param listener rewarded listener
     */
    public static void show(final AppCompatActivity activity,final String adScenes, final AdRewardListener listener) {

        //If ad requests time interval does not pass
        if (System.currentTimeMillis() - lastRequestTime < 4 * 1000) {
            // A new show is blocked for 4000 ms after the last open or close. For example, a close
            // at 20 000 ms and a call at 23 000 ms gives 3000 < 4000, so the call returns with no
            // callback.
            return;
        }

        // Determine if the maximum number of clicks is exceeded
        if (isOverClickLimit(adScenes)) {
            return;
        }

        //show alternative ad
        if(isAltReady(activity)){
            showAltAd(activity,adScenes, listener);
            return;
        }

        // Show primary ad
        if (isReady(activity)) {
            showAd(activity,adScenes, listener);
        } else {
            // With nothing cached, the call only starts loading, and the listener receives no
            // result.
            ensureLoaded(activity,adScenes);
        }

    }

    /**
     * Show ad
     * @param activity Activity
     * @param rewardListener rewarded listener
     */
    private static void showAd(AppCompatActivity activity, final String adScenes, final AdRewardListener rewardListener) {
        RewardInterstitialAdManager.getInstance().show(activity, adScenes,new RewardedAdListener() {
             @Override
             public void onRewarded(String adCacheId, String adPlatformType, String adUnitId) {
                 // Both fields are set before the listener runs, so it sees true and the reward
                 // time.
                 lastRewardTime = System.currentTimeMillis();
                 rewardGranted = true;
                 updateAdState(activity.getApplicationContext());
                 if(rewardListener != null){
                     rewardListener.onRewardResult(rewardGranted,lastRequestTime, lastRewardTime,activity);
                 }
             }

             @Override
             public void onAdOpened(String adCacheId, String adPlatformType, String adUnitId) {
                 // Opening restarts the 4 s window. It also clears the flag so that a reward from
                 // an earlier ad does not carry over into this one.
                 lastRequestTime = System.currentTimeMillis();
                 rewardGranted = false;
             }

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // The full-screen ad coming up is its opening.
                onAdOpened(adCacheId, adPlatformType, adUnitId);
                dismissAd(activity);
            }

            @Override
            public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                increaseFailCount(adScenes);                                           // 记录失败次数
            }

            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // On close the window restarts from the close time, so the 4 s is counted from
                // whichever of open or close came last.
                resetCounters();
                updateAdState(activity.getApplicationContext());
                lastRequestTime = System.currentTimeMillis();                 // 记录广告最后一次展示时间

                //已获得奖励时不再回调
                if(rewardGranted){
                    // A rewarded view was already reported from onRewarded, so this avoids a
                    // second report. Returning here also skips ensureLoaded, so no reload starts
                    // after a rewarded view.
                    return;
                }

                //回调广告奖励结果
                if(rewardListener != null){
                    // This is reached only without a reward, so the listener receives false.
                    rewardListener.onRewardResult(rewardGranted,lastRequestTime, lastRewardTime,activity);
                }

                //重新加载缓存
                ensureLoaded(activity,adScenes);

            }

         });
    }

    /**
     * Show alternative ad
     * @param adRewardListener listener rewarded
     */
    private static void showAltAd(AppCompatActivity activity, final String adScenes, AdRewardListener adRewardListener) {
    }

    /**
     * hide a listener for an ad slot
     * @param onAdLoadSceneListener Listener object
     */
    public static void clearSceneListener(@NonNull AdSceneListeners.OnAdLoadSceneListener onAdLoadSceneListener) {
        // The argument is not compared. Whatever listener is currently held is cleared.
        sceneListener = null;
    }

    /**
     * listener for ad loading events
     */
    private static AdLoadListener primaryListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(Context context, BaseAdObject adInfo, String platformType, int priority) {
            // Both load listeners only forward successful loads. Load failures are ignored.
            notifyLoaded(context, adInfo, platformType,priority);
        }

        @Override
        public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Backup listeners for ad loading events
     */
    private static AdLoadListener fallbackListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(Context context, BaseAdObject adInfo, String platformType, int priority) {
            notifyLoaded(context, adInfo, platformType,priority);
        }

        @Override
        public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Notify listeners of ad load events
     * @param adInfo ad information
     * @param platformType platform where the ad is
     */
    private static void notifyLoaded(Context context, BaseAdObject adInfo, String platformType, int priority) {
        // Load events are dropped while no scene listener is set.
        if (sceneListener == null) {
            return;
        }
        sceneListener.onAdLoaded(context,adInfo, platformType,priority);
    }

    /**
     * Setting listeners for specific ad slots
     * @param onAdLoadSceneListener listeners for rewarded ads
     */
    public static void setSceneListener(@NonNull AdSceneListeners.OnAdLoadSceneListener onAdLoadSceneListener) {
        // Only one scene listener is held. A new one replaces the previous one.
        sceneListener = onAdLoadSceneListener;
    }

    /**
     * Preload ad
     * @param context Context
     */
    public static void preloadAd(Context context) {
        // At most one preload per 3000 ms. With <=, a call exactly 3000 ms later is skipped.
        if (System.currentTimeMillis() - lastPreloadTime <= 3000)
            return;
        // This is stamped before load, so a repeat call within 3 s is skipped even if that load
        // fails.
        lastPreloadTime = System.currentTimeMillis();
        RewardInterstitialAdManager.getInstance().addListener(primaryListener);
        RewardInterstitialAdManager.getInstance().loadAd(context);
    }

    /**
     * Preload ads unless the click limit is reached
     * @param context context
     */
    public static void ensureLoaded(Context context, String adScenes) {
        // Once the scene is over its click limit, nothing is preloaded.
        if (isOverClickLimit(adScenes)) {
            return;
        }
        if (isAdSequenceEnabled()) {
            preloadAd(context);
        } else {
            prepareFallback(context);
        }
    }

    /**
     * Preload alternative ad
     * @param context context
     */
    public static void prepareFallback(Context context) {
    }

    /**
     * Determine whether the ad is ready
     * @param context the Context object
     * @return Whether the ad is ready
     */
    public static boolean isAnyReady(Context context) {
        // The primary ad is checked first.
        if (isReady(context))
            return true;
        return isAltReady(context);
    }

    /**
     *  Determine whether the primary ad is ready
     * @param context the Context object
     * @return Whether the ad is ready
     */
    public static boolean isReady(Context context) {
        return RewardInterstitialAdManager.getInstance().hasValidCache(context);
    }

    /**
     * Determine whether the alternative ad is ready
     * @param context the Context object
     * @return Whether the ad is ready
     */
    public static boolean isAltReady(Context context) {
        return false;
    }
}
