package com.telsavio.telsavio.ad.platform.admob.reward.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class LoadRecord {

    /** the admob reward ad */
    private RewardedAd ad;

    /** the ad cache id */
    private String cacheId;

    /** are you loading ad */
    private boolean loading = false;

    /** loading timestamp */
    private long loadTime = 0;

    public String getCacheId() {
        return cacheId;
    }

    public void setLoading(boolean loading, long loadTime) {
        this.loading = loading;
        this.loadTime = loadTime;
    }

    /**
     * determine whether it is loading; a load older than 10 seconds counts as finished
     */
    public boolean isLoading() {
        // A loading flag older than 10 seconds is ignored, so a load whose callback never arrives
        // cannot block later loads. With loadTime 1000 and now 11001, 10001 > 10000 gives false. A
        // loadTime of 0 always reads as not loading.
        if (System.currentTimeMillis() - loadTime > 10 * 1000) {
            return false;
        }
        return loading;
    }

    /**
     * is ad loaded successfully
     */
    public boolean hasAd() {
        return ad != null;
    }

    public void setAd(RewardedAd ad) {
        this.ad = ad;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void load(@NonNull Context context, String adUnitId, AdRequest loadCache, RewardedAdLoadCallback loadListener) {
        RewardedAd.load(
                context,
                adUnitId,
                loadCache,
                loadListener
        );
    }
}
