/*
 * Wraps one loaded rewarded ad with its unit id, source label, weight and load time, and shows it
 * while forwarding its events to a RewardAdShowListener. Availability needs a held ad whose age is
 * within the cloud-configured cache expiry. Showing needs an Activity context; the full-screen and
 * paid-event callbacks are set on the ad before it is shown, and reward and close events are
 * relayed with this ad's cache id. Recycling also clears the shared registry entry for the unit,
 * but only when that entry belongs to this ad.
 */
package com.telsavio.telsavio.ad.platform.adx.reward;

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
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.RewardAdShowListener;

public class AdxRewardAd extends BaseAdObject<RewardAdShowListener, RewardedAd> {

    /**
     * Reset to false when a show begins and set true once the user earns the reward.
     */
    private boolean rewarded = false;
    @Override
    public void initAd(RewardedAd ad, String placementId, String source, int adWeight) {
        this.adUnitId = placementId;
        this.adPlatformType = source;
        this.adWeight = adWeight;
        // The age that isAvailable checks is measured from this stamp, the moment the ad was
        // wrapped.
        loadTime = System.currentTimeMillis();
        adItem = ad;
    }

    @Override
    public boolean isAvailable(Context context) {
        if(adItem==null)return false;
        long expireTime = CloudConfigManager.getInstance().getAdCacheExpireTime();
        // The expiry is treated as milliseconds because it is compared with a millisecond
        // difference, and the test is inclusive: an ad loaded at 1000 with an expiry of 60000 is
        // still available at 61000 and not at 61001.
        return System.currentTimeMillis() - loadTime <= expireTime;
    }

    @Override
    public void show(Context context,String adScenes, RewardAdShowListener iAdVideoShowListener) {
        showAd(context, adScenes,iAdVideoShowListener);
    }

    @Override
    public void recycle(Context context, boolean isUseToShow) {
        super.recycle(context, isUseToShow);
        // The registry removes the entry only if it has no cache id or holds this ad's id, so a
        // newer ad cached for the same unit survives.
        RewardedAdCacheRegistry.removeIfMatches(getAdUnitId(),adCacheId);
    }
    private void showAd(final Context context,
                        String adScenes,
                        final RewardAdShowListener listener) {
        // A non-Activity context returns without showing and without calling the listener.
        if(!(context instanceof Activity))return;
        try {
            FullScreenContentCallback callback =new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (listener != null) {
                        listener.onAdClosed(adCacheId,adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (listener != null) {
                        // A failed show is reported as a close, just like a dismissal, so the
                        // caller ends up at the same close handling either way.
                        listener.onAdClosed(adCacheId,adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    rewarded=false;
                    if (listener != null) {
                        listener.onAdShown(adCacheId,adPlatformType, adUnitId);
                    }
                    if (listener != null) {
                        listener.onVideoStarted(adCacheId,adPlatformType, adUnitId);
                    }
                }
            };
            OnUserEarnedRewardListener rewardedListener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    rewarded = true;
                    if (listener != null) {
                        listener.onRewarded(adCacheId,adPlatformType, adUnitId);
                    }
                }
            };
            if(adItem!=null){
                // The callbacks are installed before show so that no show, close or paid event is
                // missed.
                adItem.setFullScreenContentCallback(callback);
                adItem.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // Each paid event reports revenue together with the scene, the weight as a
                        // string and the ad's response info.
                        AdLTVReport.reportRewardInterstitialLTV("adx",
                                context,
                                adUnitId,adScenes,adPlatformType,adCacheId,
                                String.valueOf(getWeight()),adValue, adItem.getResponseInfo());
                    }
                });
                adItem.show((Activity) context, rewardedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
