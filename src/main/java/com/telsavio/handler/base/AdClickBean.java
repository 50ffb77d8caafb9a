/*
 * Mutable holder of four strings that identify a shown full-screen ad.
 * HotSplashHelper.setClickInfo fills it, and AppFrontBackHelper reads the cache id, platform and
 * unit id from it to report a click.
 */
package com.telsavio.handler.base;

/**
 * The shown full-screen ad that a click is reported for when the app is left while it is up.
 */
public class AdClickBean {
    private String adCacheId;
    private String adPlatformType;
    private String adUnitId;
    private String adScenes;

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public String getAdPlatformType() {
        return adPlatformType;
    }

    public void setAdPlatformType(String adPlatformType) {
        this.adPlatformType = adPlatformType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The scene is stored but has no getter, so a reported click carries only the other three
     * values.
     */
    public void setAdScenes(String adScenes) {
        this.adScenes = adScenes;
    }
}
