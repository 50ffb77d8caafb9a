/*
 * Holds per-unit load state: an in-flight flag with its start time, the loaded ad, and the cache
 * id that links it to the wrapper handed to the caller. The in-flight flag counts only for ten
 * seconds after its stamp.
 */
package com.telsavio.telsavio.ad.platform.adx.reward;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import android.content.Context;

import androidx.annotation.NonNull;

public class RewardedAdCache {
    private RewardedAd rewardedAd;
    private boolean loading =false;
    private long loadTime=0;
    private String cacheId;

    public String getCacheId() {
        return cacheId;
    }

    /**
     * loadTime is the start stamp of the load; callers clear the flag with 0.
     */
    public void setLoading(boolean loading,long loadTime){
        this.loading = loading;
        this.loadTime = loadTime;
    }

    // a loading flag older than 10 seconds counts as stale
    public boolean isLoading(){
        // Example: marked loading at 5000, this returns true up to 15000 and false at 15001 even
        // if the flag is still set; a stamp of 0 always reads as not loading.
        if(System.currentTimeMillis()-loadTime>10000){
            return false;
        }else{
            return loading;
        }
    }

    public boolean hasAd(){
        return rewardedAd!=null;
    }

    public void setRewardedAd(RewardedAd rewardedAd){
        this.rewardedAd = rewardedAd;
    }

    public void setCacheId(String cacheId){
        this.cacheId = cacheId;
    }

    public void load(@NonNull Context context,
                      String adUnitId,
                      AdManagerAdRequest adRequest,
                     RewardedAdLoadCallback adLoadCallback){
        // Delegates to the Google Mobile Ads loader; the result arrives through adLoadCallback,
        // not through this object.
        RewardedAd.load(context,adUnitId,adRequest,adLoadCallback);
    }
}
