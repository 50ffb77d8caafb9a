/*
 * Bundles a creative bean with the platform type, platform id and cache id of the load that
 * produced it, so the full-screen screen gets them together from one Intent extra.
 * TelsaVioNativeAdObject sets every field before the put. An unset platformId reads as 0 and the
 * other fields as null.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.io.Serializable;

/**
 * What the full-screen house-ad screen is started with.
 */
public class TelsaVioSplashPushBean implements Serializable {
    private TelsaVioPushBean telsaVioPushBean;
    private String platformType;
    private int platformId;
    private String adCacheId;

    public TelsaVioPushBean getTelsaVioPushBean() {
        return telsaVioPushBean;
    }

    public void setTelsaVioPushBean(TelsaVioPushBean telsaVioPushBean) {
        this.telsaVioPushBean = telsaVioPushBean;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }
}
