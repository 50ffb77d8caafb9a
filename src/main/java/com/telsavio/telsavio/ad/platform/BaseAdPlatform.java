/*
 * Holds the settings of one ad source (unit id, type, platform id, weight, cache type and delay
 * times) and sends every load entry point to the abstract doLoad, which a subclass implements. The
 * Admob interstitial subclass reads these values back through the getters and copies them onto
 * each ad object it builds. Identity is the pair of platform id and unit id, so two instances with
 * those same values are equal in hash-based collections.
 */
package com.telsavio.telsavio.ad.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdRequestListener;

public abstract class BaseAdPlatform<T extends BaseAdObject> {
    protected long lastLoadTime;
    protected String adUnitId;
    protected String adPlatformType;
    /**
     * Stored in seconds; getLoadAdDelayMillis converts it.
     */
    private int loadAdDelayTime;
    private int cacheType;
    protected int platformId;
    protected int adPlatformWeight;
    private double showDelayTime;
    /**
     * Does nothing here; a subclass that announces request starts overrides it to keep the
     * listener.
     */
    public void setRequestListener(AdRequestListener requestListener){}

    public abstract void doLoad(@NonNull Context context, AdLoadListener loadListener, String adScenes);

    public void setShowDelayTime(double mShowDelayTime){
        showDelayTime = mShowDelayTime;
    }

    public void setPlatformId(int adPlatformId){
        platformId = adPlatformId;
    }
    public void setAdPlatformWeight(int adPlatformWeight) {
        this.adPlatformWeight = adPlatformWeight;
    }
    public void setLoadAdDelayTime(int loadAdDelayTime) {
        this.loadAdDelayTime = loadAdDelayTime;
    }
    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdPlatformType(String adPlatformType) {
        this.adPlatformType = adPlatformType;
    }

    public void loadForScenes(@NonNull Context context, AdLoadListener loadListener,
            String adScenes) {
        doLoad(context, loadListener, adScenes);
    }
    /**
     * Loads an ad without a scene
     */
    public void load(@NonNull Context context, AdLoadListener loadListener) {
        // Passes an empty string, not null, as the scene.
        doLoad(context, loadListener,"");
    }

    /**
     * Loads the ad again without a scene
     */
    public  void reload(@NonNull Context context, AdLoadListener loadListener){
        doLoad(context, loadListener,"");
    }

    public int getLoadAdDelayMillis(){
        // Converts seconds to milliseconds, so a delay of 3 gives 3000; in int arithmetic the
        // stored value must stay below about 2,147,483 seconds.
        return loadAdDelayTime * 1000;
    }

    public int getAdPlatformWeight() {
        return adPlatformWeight;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdPlatformType() {
        return adPlatformType;
    }

    public int getCacheType() {
        return cacheType;
    }

    public double getShowDelayTime() {
        return showDelayTime;
    }


    public int getPlatformId() {
        return platformId;
    }

    /**
     * Two platforms are one when they have the same id and unit id.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseAdPlatform)) {
            return false;
        }
        BaseAdPlatform other = (BaseAdPlatform) o;
        // Weight, type and the other fields are ignored, so platforms that differ only in those
        // are equal; hashCode uses the same two fields to stay consistent with this.
        return platformId == other.platformId && java.util.Objects.equals(adUnitId, other.adUnitId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(platformId, adUnitId);
    }

}
