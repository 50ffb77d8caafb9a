package com.telsavio.telsavio.ad.platform.admob.reward.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.ad.report.AdRewardReport;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.RewardAdShowListener;

public class AdmobRewardItem extends BaseAdObject<RewardAdShowListener, RewardedAd> {


    /* 是否已激励 */
    private boolean userEarnedReward = false;

    private void showRewarded(final Context context, final String adScenes, final RewardAdShowListener adEventListener) {
        // Showing needs an Activity. Any other Context shows nothing and fires no listener
        // callback.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (adItem != null) {
                // Callbacks are attached before show() so that the first show and paid events
                // reach them.
                adItem.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                        /** 广告点击统计 */
                        AdRewardReport.reportAdClick("admob", context, adUnitId, adPlatformType, adCacheId, adCacheId, String.valueOf(getWeight()), adScenes);
                        if (adEventListener != null) {
                            adEventListener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        if (adEventListener != null) {
                            adEventListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                        /** 广告关闭统计 */
                        AdRewardReport.reportAdClose("admob", context, adUnitId, adPlatformType, adCacheId, getAdCacheId(), String.valueOf(getWeight()), adScenes);
                    }

                    // A failed show reaches the listener as a close, so callers waiting for a
                    // close still move on. Only the report marks it as a failure.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        if (adEventListener != null) {
                            adEventListener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                        }
                        /** 广告展示失败统计 */
                        AdRewardReport.reportAdShowFail("admob", context, adUnitId, adPlatformType, adCacheId, adCacheId, String.valueOf(getWeight()), adScenes, adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        userEarnedReward = false;
                        /** 广告展示成功统计 */
                        AdRewardReport.reportAdShowSuccess("admob", context, adUnitId, adPlatformType, adCacheId, adCacheId, String.valueOf(getWeight()), adScenes);
                        if (adEventListener != null) {
                            adEventListener.onAdShown(adCacheId, adPlatformType, adUnitId);
                        }
                        // The show event also counts as video start; there is no separate
                        // playback-start callback.
                        if (adEventListener != null) {
                            adEventListener.onVideoStarted(adCacheId, adPlatformType, adUnitId);
                        }
                        /** 广告播放开始统计 */
                        AdRewardReport.reportAdPlayStart("admob", context, adUnitId, adPlatformType, adCacheId, adCacheId, String.valueOf(getWeight()), adScenes);
                    }
                });
                // The reward callback goes to show() itself rather than being set on the ad.
                OnUserEarnedRewardListener callback = new OnUserEarnedRewardListener() {

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Earning the reward is what is reported as play completed.
                        userEarnedReward = true;
                        /** 广告激励领取统计 */
                        AdRewardReport.reportAdPlayCompleted("admob", context, adUnitId, adPlatformType, adCacheId, getAdCacheId(), String.valueOf(getWeight()), adScenes);
                        if (adEventListener != null) {
                            adEventListener.onRewarded(adCacheId, adPlatformType, adUnitId);
                        }
                    }
                };
                // Each paid event reports revenue together with the ad's response info.
                adItem.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        /** 广告LTV统计 */
                        AdLTVReport.reportRewardLTV("admob", context, adUnitId, adScenes, adPlatformType, adCacheId, String.valueOf(getWeight()), adValue, adItem.getResponseInfo());
                    }
                });
                // The cast holds because non-Activity contexts returned above.
                adItem.show(((Activity) context), callback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void show(Context mContext, String adScenes, RewardAdShowListener iAdVideoShowListener) {
        showRewarded(mContext, adScenes, iAdVideoShowListener);
    }

    @Override
    public void initAd(RewardedAd item, String adUnitId, String adPlatformType, int adObjectWeight) {
        this.adUnitId = adUnitId;
        this.adPlatformType = adPlatformType;
        this.adWeight = adObjectWeight;
        // isValid counts the item's age from this moment, not from when the request started.
        loadTime = System.currentTimeMillis();
        this.adItem = item;
    }

    @Override
    public boolean isAvailable(Context mContext) {
        if (adItem == null) return false;
        // The expiry is compared with a millisecond difference. With 3600000 the item turns
        // invalid one hour after binding, even though the ad is still held.
        return System.currentTimeMillis() - loadTime <= CloudConfigManager.getInstance().getAdCacheExpireTime();
    }

    @Override
    public void recycle(Context mContext, boolean isInitiativeDestroy) {
        super.recycle(mContext, isInitiativeDestroy);
        // Releasing the record under the load unit id lets the next loadAd request again. The
        // cache id check leaves a newer record for the same unit in place.
        RewardRecords.release(getAdUnitId(), adCacheId);
    }


}
