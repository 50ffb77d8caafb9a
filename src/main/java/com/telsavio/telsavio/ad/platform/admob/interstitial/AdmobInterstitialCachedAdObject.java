/*
 * Pooled copy of an unshown Admob interstitial that takes over the original's SDK ad and settings,
 * marks its ad id as expired, and stays showable for up to 24 hours of loaded duration.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.bean.BaseAdObject;

public class AdmobInterstitialCachedAdObject extends AdmobInterstitialAdObject {
    public void copyFrom(AdmobInterstitialAdObject original) {
        setCacheType(getCacheType());
        setAdCacheId(original.getAdCacheId());
        setAdUnitId(original.getAdUnitId());
        String cacheId = original.getAdId();
        // A non-empty id has each "adb_i" replaced by "adb_i_expired"; an empty or null id becomes
        // "expired".
        setAdId(!TextUtils.isEmpty(cacheId) ? cacheId.replace("adb_i", "adb_i_expired") : "expired");
        setWeight(original.getWeight());
        setLoadTime(original.getLoadTime());

        setAdItem(original.getAdItem());

        setShowDelayTime(original.getShowDelayTime());
        setPlatformId(original.getPlatformId());

        setCacheType(original.getCacheType());
    }

    @Override
    public int compareTo(BaseAdObject other) {
        // This reduces to this object's duration minus the other's, so shorter loaded durations
        // sort first.
        return (other.getLoadedDuration() - getLoadedDuration()) * -1;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (adItem == null) {
            return false;
        }

        return getLoadedDuration() <= 24 * 60 * 60 * 1000;
    }

}
