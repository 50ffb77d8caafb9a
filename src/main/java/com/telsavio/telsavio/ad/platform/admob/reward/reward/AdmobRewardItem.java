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
import com.telsavio.telsavio.ad.bean.BaseAdItem;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.ad.report.AdRewardReport;
import com.telsavio.telsavio.cloud.CloudConfig;
import com.telsavio.telsavio.listener.IVideoAdEventListener;

public class AdmobRewardItem extends BaseAdItem<IVideoAdEventListener, RewardedAd> {


    /* 是否已激励 */
    private boolean userEarnedReward = false;

    private void showRewarded(final Context context, final String adScenes, final IVideoAdEventListener adEventListener) {
        // Showing needs an Activity. Any other Context shows nothing and fires no listener
        // callback.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (type != null) {
                // Callbacks are attached before show() so that the first show and paid events
                // reach them.
                type.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                        /** 广告点击统计 */
                        AdRewardReport.reportAdClick("admob", context, adUnitId, platformType, adCacheId, adCacheId, String.valueOf(getAdLevel()), adScenes);
                        if (adEventListener != null) {
                            adEventListener.onAdClick(adCacheId, platformType, adUnitId);
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        if (adEventListener != null) {
                            adEventListener.onAdClose(adCacheId, platformType, adUnitId);
                        }
                        /** 广告关闭统计 */
                        AdRewardReport.reportAdClose("admob", context, adUnitId, platformType, adCacheId, getRequestId(), String.valueOf(getAdLevel()), adScenes);
                    }

                    // A failed show reaches the listener as a close, so callers waiting for a
                    // close still move on. Only the report marks it as a failure.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        if (adEventListener != null) {
                            adEventListener.onAdClose(adCacheId, platformType, adUnitId);
                        }
                        /** 广告展示失败统计 */
                        AdRewardReport.reportAdShowFail("admob", context, adUnitId, platformType, adCacheId, adCacheId, String.valueOf(getAdLevel()), adScenes, adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        userEarnedReward = false;
                        /** 广告展示成功统计 */
                        AdRewardReport.reportAdShowSuccess("admob", context, adUnitId, platformType, adCacheId, adCacheId, String.valueOf(getAdLevel()), adScenes);
                        if (adEventListener != null) {
                            adEventListener.onAdShow(adCacheId, platformType, adUnitId);
                        }
                        // The show event also counts as video start; there is no separate
                        // playback-start callback.
                        if (adEventListener != null) {
                            adEventListener.onVideoStart(adCacheId, platformType, adUnitId);
                        }
                        /** 广告播放开始统计 */
                        AdRewardReport.reportAdPlayStart("admob", context, adUnitId, platformType, adCacheId, adCacheId, String.valueOf(getAdLevel()), adScenes);
                    }
                });
                // The reward callback goes to show() itself rather than being set on the ad.
                OnUserEarnedRewardListener callback = new OnUserEarnedRewardListener() {

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Earning the reward is what is reported as play completed.
                        userEarnedReward = true;
                        /** 广告激励领取统计 */
                        AdRewardReport.reportAdPlayCompleted("admob", context, adUnitId, platformType, adCacheId, getRequestId(), String.valueOf(getAdLevel()), adScenes);
                        if (adEventListener != null) {
                            adEventListener.onRewarded(adCacheId, platformType, adUnitId);
                        }
                    }
                };
                // Each paid event reports revenue together with the ad's response info.
                type.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        /** 广告LTV统计 */
                        AdLTVReport.reportRewardLTV("admob", context, adUnitId, adScenes, platformType, adCacheId, String.valueOf(getAdLevel()), adValue, type.getResponseInfo());
                    }
                });
                // The cast holds because non-Activity contexts returned above.
                type.show(((Activity) context), callback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void showAd(Context mContext, String adScenes, IVideoAdEventListener iAdVideoShowListener) {
        showRewarded(mContext, adScenes, iAdVideoShowListener);
    }

    @Override
    public void bindAd(RewardedAd item, String adUnitId, String platformType, int adObjectWeight) {
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.adWeight = adObjectWeight;
        // isValid counts the item's age from this moment, not from when the request started.
        loadTime = System.currentTimeMillis();
        this.type = item;
    }

    @Override
    public boolean isValid(Context mContext) {
        if (type == null) return false;
        // The expiry is compared with a millisecond difference. With 3600000 the item turns
        // invalid one hour after binding, even though the ad is still held.
        return System.currentTimeMillis() - loadTime <= CloudConfig.getInstance().getAdExpireTime();
    }

    @Override
    public void destroy(Context mContext, boolean isInitiativeDestroy) {
        super.destroy(mContext, isInitiativeDestroy);
        // Releasing the record under the load unit id lets the next loadAd request again. The
        // cache id check leaves a newer record for the same unit in place.
        RewardRecords.release(getLoadUnitId(), adCacheId);
    }


}
