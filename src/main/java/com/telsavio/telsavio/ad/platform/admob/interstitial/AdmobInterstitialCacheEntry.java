/*
 * Per-unit record of one Admob interstitial load: its cache id, a loading flag with its timestamp
 * and the loaded SDK ad, plus a pass-through to the SDK's static load.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitialCacheEntry {
    private String adCacheId;
    private boolean isLoading = false;
    private long loadTime = 0;
    private InterstitialAd interstitialAd;

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setLoadState(boolean mIsLoading, long mLoadTime) {
        isLoading = mIsLoading;
        loadTime = mLoadTime;
    }

    public boolean isLoadingNow() {
        // A loading state older than 10 seconds is treated as not loading
        if (System.currentTimeMillis() - loadTime > 10 * 1000) {
            return false;
        } else {
            return isLoading;
        }

    }

    public boolean hasAd() {
        // An entry counts as holding an ad from setInterstitialAd until the cache drops the whole
        // entry.
        return interstitialAd != null;
    }


    public void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    public void setAdCacheId(String cacheId) {
        adCacheId = cacheId;
    }

    public void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdRequest adRequest, InterstitialAdLoadCallback adLoaderCallback) {
        InterstitialAd.load(context, adUnitId, adRequest, adLoaderCallback);
    }
}
