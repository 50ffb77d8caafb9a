/*
 * Common state of a cached ad. Subclasses fill it in initAd and implement show for their network,
 * while managers read weight, load time, cache id and the rest through the accessors. compareTo
 * orders by weight, highest first, and freshness comes from comparing getLoadedDuration with
 * getAdValidMillis from the cloud config.
 */
package com.telsavio.telsavio.ad.bean;

import android.content.Context;

import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * One loaded ad of a platform: the network's ad object and what the managers and reports need of
 * it. Managers keep these in their caches, sorted by weight, highest first.
 */
public abstract class BaseAdObject<L extends AdShowListener, T> implements Comparable<BaseAdObject> {
    /**
     * The network's ad object; whether it is held is all the base isAvailable checks.
     */
    protected T adItem;
    protected String adUnitId;
    protected String adPlatformType;
    /**
     * A higher weight sorts earlier; see compareTo.
     */
    protected int adWeight;
    /**
     * Wall-clock milliseconds, set through setLoadTime when the ad arrives; getLoadedDuration
     * measures from it.
     */
    protected long loadTime;
    protected String adCacheId;
    protected String adId;
    protected int cacheType;
    protected double showDelayTime;
    protected int platformId;

    public abstract void initAd(T ad, String adUnitId, String adPlatformType, int weight);

    public abstract void show(Context context, String adScenes, L listener);

    public boolean isAvailable(Context context) {
        // Only checks that an ad object is held, so a stale loaded ad still counts as available
        // unless a subclass adds an expiry check.
        return adItem != null;
    }

    /**
     * Called when the ad leaves a cache: to be shown (isUseToShow) or dropped.
     */
    public void recycle(Context context, boolean isUseToShow) {
    }

    /**
     * How long a loaded ad stays valid, in ms, from the ad config.
     */
    protected static long getAdValidMillis() {
        // Read from the config on every call, so a config update changes validity for ads already
        // cached.
        return CloudConfigManager.getInstance().getAdConfig().getAdmobCacheAvailableTime();
    }

    public int getLoadedDuration() {
        // The int cast keeps durations exact up to 2^31 ms, about 24.8 days; e.g. loaded 5000 ms
        // ago gives 5000.
        return (int) (System.currentTimeMillis() - loadTime);
    }

    @Override
    public int compareTo(BaseAdObject other) {
        // Subtracting in this order sorts descending, e.g. weights 10 and 3 give 3 - 10 = -7, so
        // 10 comes first. Equal weights give 0, so their order is left to the sort, and
        // Collections.sort keeps it stable.
        return other.adWeight - adWeight;
    }

    public T getAdItem() {
        return adItem;
    }

    public void setAdItem(T adItem) {
        this.adItem = adItem;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdPlatformType() {
        return adPlatformType;
    }

    public int getWeight() {
        return adWeight;
    }

    public void setWeight(int weight) {
        adWeight = weight;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public double getShowDelayTime() {
        return showDelayTime;
    }

    public void setShowDelayTime(double showDelayTime) {
        this.showDelayTime = showDelayTime;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }
}
