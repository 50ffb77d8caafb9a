/*
 * Holds the load state of one ad unit: a loading flag with its start time, the loaded ad, and the
 * request id that became the ad's cache id. load only starts the SDK request. The platform's load
 * callback fills in the ad and id and clears the flag.
 */
package com.telsavio.telsavio.ad.platform.adx.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdxInterstitialCacheEntry {
  private InterstitialAd interstitialAd;
  private String adCacheId;
  private boolean loading = false;
  private long loadTime = 0;

  public String getAdCacheId() {
    return adCacheId;
  }

  public void markLoading(boolean loading, long loadTime) {
    this.loading = loading;
    this.loadTime = loadTime;
  }

  public boolean isLoading() {
    // The flag lapses after 10,000 ms, so a request that never calls back cannot block loads for
    // good. markLoading(true, t) reads false at t + 10,001. markLoading(false, 0) makes the
    // elapsed time huge, so the result is false.
    if (System.currentTimeMillis() - loadTime > 10000) {
      return false;
    }
    return loading;
  }

  /**
   * Stays true once an ad is stored. Nothing here clears it; only removing the entry from the
   * cache does.
   */
  public boolean hasAd() {
    return interstitialAd != null;
  }

  public void setInterstitialAd(InterstitialAd interstitialAd) {
    this.interstitialAd = interstitialAd;
  }

  public void setAdCacheId(String adCacheId) {
    this.adCacheId = adCacheId;
  }

  /**
   * Does not touch this entry's fields. The callback must update it.
   */
  public void load(@NonNull Context context, @NonNull String adUnitId,
      @NonNull AdManagerAdRequest adRequest, AdManagerInterstitialAdLoadCallback callback) {
    AdManagerInterstitialAd.load(context, adUnitId, adRequest, callback);
  }
}
