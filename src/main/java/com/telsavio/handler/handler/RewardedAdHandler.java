package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.handler.AdRewardListener;
import com.telsavio.telsavio.ad.manager.BackupRewardAdManager;
import com.telsavio.telsavio.ad.manager.RewardAdManager;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.RewardedAdListener;

/**
 * <pre>
 * Rewarded ad display handler
 * </pre>
 */
public class RewardedAdHandler extends BaseAdHandler {

    /**
     * Time since last primary ad preloaded
     */
    private static long lastPrimaryPreloadTime = 0;

    /**
     * Time since last alternative ad preloaded
     */
    private static long lastAltPreloadTime = 0;

    /**
     * Time Since Last Ad Shown
     */
    private static long lastShowTime = 0;

    /**
     * Scene listener
     */
    private static AdSceneListeners.OnAdLoadSceneListener sceneListener;

    /**
     * Timestamp of the last reward for watching an ad
     */
    private static long lastRewardTime = 0;

    /**
     * Has the reward for watching an ad been received
     */
    private static boolean rewardGranted = false;

    /**
     * Listener for ad loading events
     */
    private static AdLoadListener loadListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(@NonNull Context context, BaseAdObject adInfo, String platformType, int priority) {
            // Both load listeners only forward successes to the scene listener. Failures are
            // ignored.
            notifyLoaded(context, adInfo, platformType,priority);
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Listener for alternative ad loading events
     */
    private static AdLoadListener preloadListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(@NonNull Context context, BaseAdObject adInfo, String platformType, int priority) {
            notifyLoaded(context, adInfo, platformType,priority);
        }

        @Override
        public void onAdLoadFailed(@NonNull Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        }
    };

    /**
     * Preload primary ad
     * @param context Context
     */
    private static void preloadAd(@NonNull Context context) {

        // 缓存时间不满足
        if (System.currentTimeMillis() - lastPrimaryPreloadTime <= 3000) {
            // At most one primary preload per 3000 ms. With <=, a call exactly 3000 ms later is
            // skipped.
            return;
        }
        // This is set before load, so the window starts whether or not the load succeeds.
        lastPrimaryPreloadTime = System.currentTimeMillis();

        //缓存广告
        RewardAdManager.getInstance().addListener(loadListener);
        RewardAdManager.getInstance().loadAd(context);

    }

    /**
     * 预加载辅助广告
     * @param context context
     */
    private static void preloadAltAd(@NonNull Context context) {

        if (System.currentTimeMillis() - lastAltPreloadTime <= 3000) {  // 缓存时间不满足
            return;
        }
        // The alternative ad has its own 3000 ms window, independent of the primary one.
        lastAltPreloadTime = System.currentTimeMillis();

        BackupRewardAdManager.getInstance().addListener(preloadListener);
        BackupRewardAdManager.getInstance().loadAd(context);
    }


    /**
     * Show rewarded ad
     * @param activity  activity
     * @param adRewardListener rewarded listener
     * @param listener  listener
     */
    public static void show(@NonNull final Activity activity,final String adScenes, final AdRewardListener adRewardListener, final RewardedAdListener listener) {

        //report show
        AdActionReport.reportAdShow(activity.getApplicationContext(), adScenes, "rewarded");

        //If ad requests time interval does not pass
        if (!isCooldownOver()) {
            // The cooldown runs from the last onAdOpened. A call within 4000 ms is reported as
            // limited and returns without any callback.
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(), "rewarded", adScenes, "The interval has not expired", 10001);
            return;
        }

        // Determine if the maximum number of clicks is exceeded
        if (isOverClickLimit(adScenes)) {
            // This is reported only after the cooldown check passes, so a call that is both too
            // soon and over the limit is reported only as too soon.
            AdActionReport.reportShowAdLimit(activity.getApplicationContext(), "rewarded", adScenes, "Click over limit", 10002);
            return;
        }

        // 判断activity是否被回收
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            //优先广告展示
            if (isPrimaryReady(activity)) {
                // The primary ad is preferred, then the alternative. With neither ready, the call
                // only starts a load, and the listeners hear nothing.
                showPrimaryAd(activity, adScenes,adRewardListener,listener);
            } else if (isAltReady(activity)) {
                //展示辅助广告
                showAltAd(activity,adScenes,adRewardListener,listener);
            } else {
                //重新加载缓存
                ensureLoaded(activity,adScenes);
            }

        }

    }

    /**
     * Show auxiliary ad
     * @param activity Activity
     * @param rewardListener rewarded listener
     * @param adListener  listener
     */
    private static void showAltAd(@NonNull Activity activity,  final String adScenes, AdRewardListener rewardListener, RewardedAdListener adListener) {
        BackupRewardAdManager.getInstance().show(activity, adScenes, new RewardedAdListener() {

            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // The full-screen ad coming up is its opening.
                onAdOpened(adCacheId, adPlatformType, adUnitId);
                // The show result is reported before dismissAd and before the caller's listener
                // runs.
                reportShowResult(adListener, adCacheId,adPlatformType, adUnitId,adScenes);
                dismissAd(activity);
                if(adListener != null){                                       // 回调广告展示
                    adListener.onAdShown(adCacheId,adPlatformType, adUnitId);
                }
            }

            @Override
            public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                increaseFailCount(adScenes);                                         // 记录失败次数
                if(adListener != null){                                     // 是否失败结果回调
                    // The manager's failure callback carries no error code, so 0 is passed on.
                    adListener.onAdError(adCacheId,adPlatformType, adUnitId, 0);
                }
            }
            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Counters are reset and state updated before any listener runs.
                resetCounters();
                updateAdState(activity.getApplicationContext());

                //回调广告关闭
                if(adListener != null){
                    // The caller learns of the close before reloading starts and before the reward
                    // result is sent.
                    adListener.onAdClosed(adCacheId,adPlatformType, adUnitId);
                }

                //重新加载缓存
                ensureLoaded(activity,adScenes);

                //回调广告奖励结果
                if(!rewardGranted){
                    // Only an unrewarded close reports to the reward listener. A rewarded view was
                    // already reported in onRewarded, so the listener hears once per ad.
                    if(rewardListener != null){
                        rewardListener.onRewardResult(rewardGranted,lastShowTime, lastRewardTime,activity);
                    }
                }

            }
            @Override
            public void onAdOpened(String adCacheId,String adPlatformType, String adUnitId) {
                // The open time drives isCooldownOver and is passed as the show time in reward
                // results.
                lastShowTime = System.currentTimeMillis();
                rewardGranted = false;

                //回调广告打开
                if(adListener != null){
                    adListener.onAdOpened(adCacheId,adPlatformType, adUnitId);
                }
            }

            @Override
            public void onRewarded(String adCacheId, String adPlatformType, String adUnitId) {
                lastRewardTime = System.currentTimeMillis();
                // The flag is set before the listeners run. onAdClosed later reads it to skip the
                // second report.
                rewardGranted = true;

                // State is updated before the listeners, so they observe the post-reward state.
                updateAdState(activity.getApplicationContext());

                //回调广告奖励结果
                if(rewardListener != null){
                    // The reward listener is called before adListener.onRewarded.
                    rewardListener.onRewardResult(rewardGranted,lastShowTime, lastRewardTime,activity);
                }

                //回调广告获得奖励成功
                if(adListener != null){
                    adListener.onRewarded(adCacheId,adPlatformType, adUnitId);
                }

            }
        });
    }

    /**
     * Show primary ad
     * @param activity Activity
     * @param rewardListener rewarded listener
     * @param adListener  listener
     */
    private static void showPrimaryAd(@NonNull Activity activity,  final String adScenes, AdRewardListener rewardListener, RewardedAdListener adListener) {
        RewardAdManager.getInstance().show(activity, adScenes, new RewardedAdListener() {
            @Override
            public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                // The full-screen ad coming up is its opening.
                onAdOpened(adCacheId, adPlatformType, adUnitId);
                // The report, dismissAd and the caller's callback run in the same order as for the
                // alternative ad.
                reportShowResult(adListener, adCacheId,adPlatformType, adUnitId,adScenes);
                dismissAd(activity);
                if(adListener != null){                                       // 回调广告展示
                    adListener.onAdShown(adCacheId,adPlatformType, adUnitId);
                }
            }
            @Override
            public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                increaseFailCount(adScenes);                                         // 记录失败次数
                if(adListener != null){                                    // 是否失败结果回调
                    // No error code is available here, so 0 is passed.
                    adListener.onAdError(adCacheId,adPlatformType, adUnitId, 0);
                }
            }
            @Override
            public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                // Here updateAdState runs before resetCounters, the reverse of the alternative
                // ad's close.
                updateAdState(activity.getApplicationContext());
                resetCounters();

                //回调广告关闭
                if(adListener != null){
                    adListener.onAdClosed(adCacheId,adPlatformType, adUnitId);
                }

                //重新加载缓存
                ensureLoaded(activity,adScenes);

                //回调广告奖励结果
                if(!rewardGranted){
                    // The reward listener hears from here only when no reward was granted, which
                    // keeps it to one result per ad.
                    if(rewardListener != null){
                        rewardListener.onRewardResult(rewardGranted,lastShowTime, lastRewardTime,activity);
                    }
                }

            }
            @Override
            public void onAdOpened(String adCacheId,String adPlatformType, String adUnitId) {

                // This restarts the 4 s cooldown checked by isCooldownOver and clears any earlier
                // reward.
                lastShowTime = System.currentTimeMillis();
                rewardGranted = false;

                //回调广告打开
                if(adListener != null){
                    adListener.onAdOpened(adCacheId,adPlatformType, adUnitId);
                }
            }

            @Override
            public void onRewarded(String adCacheId, String adPlatformType, String adUnitId) {
                lastRewardTime = System.currentTimeMillis();
                // The flag is set before the listeners so that onAdClosed will skip its report.
                rewardGranted = true;

                updateAdState(activity.getApplicationContext());

                //回调广告奖励结果
                if(rewardListener != null){
                    rewardListener.onRewardResult(rewardGranted,lastShowTime, lastRewardTime,activity);
                }

                //回调广告获得奖励成功
                if(adListener != null){
                    adListener.onRewarded(adCacheId,adPlatformType, adUnitId);
                }

            }
            
        });
    }

    /**
     * 清除设置广告位监听器
     * @param onAdLoadSceneListener Ad loading status listener
     */
    public static void clearSceneListener(@NonNull AdSceneListeners.OnAdLoadSceneListener onAdLoadSceneListener) {
        // The argument is not compared. The held listener is always cleared.
        sceneListener = null;
    }

    /**
     * 通知监听事件加载事件
     * @param context Context
     * @param adInfo the ad bean
     * @param platformType The advertising platform where the advertisement is located.
     * @param priority priority of the ad
     */
    private static void notifyLoaded(@NonNull Context context, BaseAdObject adInfo, String platformType, int priority) {
        // Load events are dropped while no scene listener is set.
        if(sceneListener == null) {
            return;
        }
        sceneListener.onAdLoaded(context,adInfo, platformType,priority);
    }

    /**
     * Setting listeners for specific ad slots
     * @param onAdLoadSceneListener listener for rewarded ads
     */
    public static void setSceneListener(@NonNull AdSceneListeners.OnAdLoadSceneListener onAdLoadSceneListener) {
        // Only one scene listener is held. A new one replaces the previous one.
        sceneListener = onAdLoadSceneListener;
    }

    /**
     * Preload ads unless the click limit is reached
     * @param context context
     */
    public static void ensureLoaded(@NonNull Context context, String adScenes) {
        // Once the scene is over its click limit, neither cache is refilled.
        if (isOverClickLimit(adScenes)) {
            return;
        }
        // Each call refills only one of the two caches, chosen by isAdSequenceEnabled.
        if (isAdSequenceEnabled()) {
            preloadAd(context);
        } else {
            preloadAltAd(context);
        }
    }

    /**
    * Determine whether the primary ad is ready
    * @param context Context
    * @return Whether the ad is ready
    */
    public static boolean isPrimaryReady(@NonNull Context context) {
        return RewardAdManager.getInstance().hasValidCache(context);
    }

    /**
     * Determine whether the auxiliary ad is ready
     * @param context Context
     * @return Whether the ad is ready
     */
    public static boolean isAltReady(@NonNull Context context) {
        return BackupRewardAdManager.getInstance().hasValidCache(context);
    }

    /**
     * Determine whether any ad is ready
     * @param context Context
     * @return Whether the ad is ready
     */
    public static boolean isAnyReady(@NonNull Context context) {
        // The alternative is checked first here, while show and canShow prefer the primary. The
        // boolean result is the same either way.
        if(isAltReady(context)){
            return true;
        }

        return isPrimaryReady(context);
    }

    /**
     * Determine whether the rewarded ad can be shown
     * @param context Context
     * @return Whether the ad is ready
     */
    public static boolean canShow(@NonNull Context context,String adScenes) {
        // Over the click limit, this is false even if an ad is cached.
        if (isOverClickLimit(adScenes)) {
            return false;
        }

        if(RewardAdManager.getInstance().hasValidCache(context)){
            return true;
        }

        return BackupRewardAdManager.getInstance().hasValidCache(context);
    }


    /**
     * Determine whether the next ad can be shown
     * @return Is able
     */
    public static boolean isCooldownOver() {
        // Uses >=. For example, opened at 50 000 ms gives false at 53 999 ms and true at 54 000
        // ms.
        return System.currentTimeMillis() - lastShowTime >= 4 * 1000;
    }

}
