package com.telsavio.telsavio.ad.platform.adx.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.telsavio.telsavio.ad.bean.BaseAdObject;

public class AdxExpiredInterstitialAd extends AdxInterstitialAd {
  /**
   * Returns this.getLoadedDuration() minus the other ad's, so a smaller elapsed time sorts first.
   */
  @Override

  public int compareTo(BaseAdObject adObject) {
    return (adObject.getLoadedDuration() - getLoadedDuration()) * -1;
  }

  public void copyFrom(AdxInterstitialAd abstractAd) {
    setCacheType(getCacheType());
    setAdCacheId(abstractAd.getAdCacheId());
    setAdUnitId(abstractAd.getAdUnitId());

    String adTag  = abstractAd.getAdId();
    // A tag containing "adb_i" becomes "adb_i_expired…". A null or empty tag becomes "expired".
    setAdId(!TextUtils.isEmpty(adTag) ? adTag.replace("adb_i", "adb_i_expired") : "expired");

    setWeight(abstractAd.getWeight());
    setLoadTime(abstractAd.getLoadTime());
    setAdItem(abstractAd.getAdItem());
    setCacheType(abstractAd.getCacheType());
  }

  @Override
  public boolean isAvailable(Context context) {
    //过期广告在一天内仍视为可用
    if (adItem == null) {
      return false;
    }
    // 24 * 60 * 60 * 1000 = 86,400,000 ms. This skips super.isValid and the cloud duration.
    return getLoadedDuration() <= 24 * 60 * 60 * 1000;
  }
}
