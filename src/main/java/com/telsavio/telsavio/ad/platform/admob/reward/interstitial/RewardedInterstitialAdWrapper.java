/*
 * Wraps one loaded rewarded interstitial ad as a BaseAdObject. initAd records the unit, the
 * platform, the weight, the ad and the time it was wrapped. isAvailable compares the age of the ad
 * with the cloud-configured expiry. show attaches full-screen, reward and paid-event callbacks
 * that send each event both to the analytics reports and to the RewardAdShowListener, and then
 * shows the ad on the Activity. recycle releases the matching holder in RewardedInterstitialCache
 * so a new load can start.
 */
package com.telsavio.telsavio.ad.platform.admob.reward.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.ad.report.AdRewardInterstitialReport;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.RewardAdShowListener;

/**
 * admob reward 激励 的广告 wrapper包
 */
public class RewardedInterstitialAdWrapper extends BaseAdObject<RewardAdShowListener, RewardedInterstitialAd> {

    /**
     * loadTime is stamped when the ad is wrapped, after the load has succeeded, and is the
     * starting point for the expiry check.
     */
    @Override
    public void initAd(RewardedInterstitialAd item, String adUnitId, String adPlatformType, int adObjectWeight) {
        this.adUnitId = adUnitId;
        this.adPlatformType = adPlatformType;
        this.adWeight = adObjectWeight;
        this.loadTime = System.currentTimeMillis();
        this.adItem = item;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (adItem == null) {
            return false;
        }
        // The difference is in milliseconds and the ad is still usable at exactly the expiry. For
        // example, with an expiry of 3,600,000, an ad wrapped 3,000,000 ms ago is available and
        // one wrapped 3,600,001 ms ago is not.
        if (System.currentTimeMillis() - loadTime <= CloudConfigManager.getInstance().getAdCacheExpireTime()) {
            return true;
        }
        return false;
    }

    /**
     * The holder is released only when its cache id matches this wrapper's or it has none.
     * Recycling an old wrapper therefore leaves a newer cached load alone, and removing the holder
     * makes isLoaded false so the next load request can proceed.
     */
    @Override
    public void recycle(Context context, boolean isUseToShow) {
        super.recycle(context, isUseToShow);
        RewardedInterstitialCache.release(getAdUnitId(), getAdCacheId());
    }

    @Override
    public void show(Context context, String adScenes, final RewardAdShowListener iAdVideoShowListener) {
        showAd(context, adScenes, iAdVideoShowListener);
    }

    /**
     * 展示广告数据
     *
     * @param context    上下文
     * @param adScenes   广告场景
     * @param adListener 广告播放的监听
     */
    private void showAd(final Context context, final String adScenes, final RewardAdShowListener adListener) {
        // Showing needs an Activity; for any other context the method returns without a single
        // listener callback.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (adItem != null) {
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdRewardInterstitialReport.reportAdClick(
                                "admob", context, adUnitId, adPlatformType, adCacheId,
                            ///额外自己携带着的
                                String.valueOf(getWeight()),
                                adScenes
                        );
                        // 监听的广告点击
                        if (adListener != null) {
                            adListener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // 监听的广告关闭
                        if (adListener != null) {
                            // The listener is told about the close before the close report is
                            // sent.
                            adListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                        /// 广告关闭上报
                        AdRewardInterstitialReport.reportAdClose(
                                "admob", context, adUnitId, adPlatformType, adCacheId, getAdCacheId(), String.valueOf(getWeight()), adScenes
                        );
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // 播放失败,通知关闭并上报错误数据
                        if (adListener != null) {
                            // A failure to show reaches the listener as onAdClosed, the same
                            // callback as a normal dismiss; only the report carries the error code
                            // and message.
                            adListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                        AdRewardInterstitialReport.reportAdShowFail(
                                "admob", context, adUnitId, adPlatformType, adCacheId,
                            ///需要携带的参数
                                getAdCacheId(), String.valueOf(getWeight()),
                            ///原始携带参数
                                adScenes,
                            ///错误参数
                                adError.getCode(), adError.getMessage()
                        );
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The success report comes first, then the listener gets onAdShown and
                        // onVideoStarted, and then the play-start report follows, so shown and
                        // video start are treated as one moment.
                        AdRewardInterstitialReport.reportAdShowSuccess(
                                "admob", context, adUnitId, adPlatformType, adCacheId,
                            ///需要携带的参数
                                String.valueOf(getWeight()),
                            ///原始携带参数
                                adScenes
                        );
                        // 监听的广告播放成功
                        if (adListener != null) {
                            adListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                        }
                        if (adListener != null) {
                            adListener.onVideoStarted(adCacheId, adPlatformType, adUnitId);
                        }
                        AdRewardInterstitialReport.reportAdPlayStart(
                                "admob", context, adUnitId, adPlatformType, adCacheId,
                            ///需要携带的参数
                                String.valueOf(getWeight()),
                            ///原始携带参数
                                adScenes
                        );
                    }
                };
                // The callback is attached before show is called so that the first full-screen
                // events are received.
                adItem.setFullScreenContentCallback(fullScreenContentCallback);//设置播放监听
                // Earning the reward is reported as play completion and is then passed to the
                // listener as onRewarded.
                OnUserEarnedRewardListener userEarnedRewardListener = new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        /// 播放完成打点
                        AdRewardInterstitialReport.reportAdPlayCompleted(
                                "admob", context, adUnitId, adPlatformType, adCacheId,
                                ///需要携带的参数
                                getAdCacheId(), String.valueOf(getWeight()),
                                ///原始携带参数
                                adScenes
                        );
                        //// 奖励回调返回
                        if (adListener != null) {
                            adListener.onRewarded(adCacheId, adPlatformType, adUnitId);
                        }
                    }
                };

                adItem.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // Sends the paid value together with the ad's response info to the LTV
                        // report; adItem is read when the event fires.
                        AdLTVReport.reportRewardInterstitialLTV("admob", context, adUnitId, adScenes, adPlatformType, adCacheId, String.valueOf(getWeight()), adValue, adItem.getResponseInfo());
                    }
                });

                // The cast holds because of the instanceof check at the top.
                adItem.show((Activity) context, userEarnedRewardListener);
            }
        } catch (Exception e) {
            // Errors from attaching callbacks or showing are printed and swallowed, and the
            // listener is not notified of them.
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
