/*
 * Keeps one ad unit's AdLoader, cache id and loaded NativeAd together so its load state can be
 * checked. loadAd and isLoading both go through the stored loader, and a missing loader counts as
 * nothing to load and not loading.
 */
package com.telsavio.telsavio.ad.platform.admob.nativead;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder {

    private AdLoader adLoader;
    private String adCacheId;
    private NativeAd nativeAd;

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public boolean hasNativeAd() {
        return nativeAd != null;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Does nothing unless both a loader and a request are present, so setAdLoader has to be called
     * first.
     */
    public void loadAd(AdRequest adRequest) {
        if (adLoader != null && adRequest != null) {
            adLoader.loadAd(adRequest);
        }
    }

    public boolean isLoading() {
        if (adLoader == null) {
            return false;
        }
        return adLoader.isLoading();
    }

}
