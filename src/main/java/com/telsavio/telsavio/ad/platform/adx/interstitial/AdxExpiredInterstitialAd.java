package com.telsavio.telsavio.ad.platform.adx.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.telsavio.telsavio.ad.bean.BaseAd;

public class AdxExpiredInterstitialAd extends AdxInterstitialAd {
  /**
   * Returns this.getElapsedTime() minus the other ad's, so a smaller elapsed time sorts first.
   */
  @Override

  public int compareTo(BaseAd adObject) {
    return (adObject.getElapsedTime() - getElapsedTime()) * -1;
  }

  public void copyFrom(AdxInterstitialAd abstractAd) {
    setAdType(getAdType());
    setAdCacheId(abstractAd.getAdCacheId());
    setAdUnitId(abstractAd.getAdUnitId());

    String adTag  = abstractAd.getAdTag();
    // A tag containing "adb_i" becomes "adb_i_expired…". A null or empty tag becomes "expired".
    setAdTag(!TextUtils.isEmpty(adTag) ? adTag.replace("adb_i", "adb_i_expired") : "expired");

    setWeight(abstractAd.weight);
    setLoadTime(abstractAd.loadTime);
    setAdObject((AdManagerInterstitialAd) abstractAd.adObject);
    setAdPosition(abstractAd.getAdPosition());
    setAdIndex(abstractAd.getAdIndex());
    setAdType(abstractAd.getAdType());
  }

  @Override
  public boolean isValid(Context context) {
    //过期广告在一天内仍视为可用
    if (adObject == null) {
      return false;
    }
    // 24 * 60 * 60 * 1000 = 86,400,000 ms. This skips super.isValid and the cloud duration.
    return getElapsedTime() <= 24 * 60 * 60 * 1000;
  }
}
