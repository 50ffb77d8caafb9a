/*
 * Holds the per-unit state for a rewarded interstitial: the loaded ad, the cache id assigned on
 * success, and a loading flag with its start time. load only forwards to the SDK's static loader
 * with the caller's callback. The holder does not capture the result itself, so that callback must
 * call setAd and setAdCacheId.
 */
package com.telsavio.telsavio.ad.platform.admob.reward.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * admobd的Rewarded interstitial广告缓存类
 */
public class RewardedInterstitialHolder {
    private RewardedInterstitialAd ad;
    private String adCacheId;//根据adCacheId来判断,是不是更新的数据
    private boolean loading = false;
    private long loadTime = 0;

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setLoadState(boolean isLoading, long loadTime) {
        this.loading = isLoading;
        this.loadTime = loadTime;
    }

    public boolean isLoading() {
        // For example, if loading was set 12 seconds ago and no callback arrived, this returns
        // false, so a stalled load stops blocking new loads after 10 seconds; a loadTime of 0
        // always reads as not loading.
        if (System.currentTimeMillis() - loadTime > 1000 * 10) {//限制10秒最大load时长
            return false;
        }
        return loading;
    }

    public boolean isAdLoaded() {
        return this.ad != null;
    }

    public void setAd(RewardedInterstitialAd ad) {
        this.ad = ad;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    /**
     * Nothing here stores the result; it arrives only through the callback.
     */
    public void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        RewardedInterstitialAd.load(context, adUnitId, adRequest, callback);
    }
}
