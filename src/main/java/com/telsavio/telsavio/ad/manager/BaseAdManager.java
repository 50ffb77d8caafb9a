/*
 * Keeps, for one ad scene id, the platforms built from the cloud ad config, a shared cache of
 * loaded ads and a list of load listeners. initPlatforms builds the platforms through the
 * subclass's createPlatform and registers for config changes. After that, refreshPlatforms
 * rebuilds the list while reusing platforms whose unit id is unchanged. Subclasses load once
 * canLoad allows it, fill cache and report through notifyCached and notifyError, while getAd and
 * show take ads back out. Each cache scan recycles and drops expired ads.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;
import com.bribeza.networklibrary.common.util.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adolescent.AdConfig;
import adolescent.AdUnit;

public abstract class BaseAdManager<T extends BaseAdObject> {
    /**
     * Created by addListener and null until then, which every notify method checks.
     */
    public List<AdLoadListener> listeners;
    /**
     * Null until a subclass stores its first loaded ad; every scan locks on this list.
     */
    public List<BaseAdObject> cache;
    List<BaseAdPlatform> platforms;
    /**
     * Starts at 0, so the first canLoad call always clears the 500 ms throttle.
     */
    long lastRequestTime;
    /**
     * Assigned before initPlatforms runs, because that call reads it through getCloudItems and
     * createPlatform.
     */
    final int adType;
    private boolean observing;

    BaseAdManager(int adSceneType) {
        this.adType = adSceneType;
        initPlatforms();
    }

    /**
     * Counts available ads of cache type 100001 against getMinCacheCount, recycling and removing
     * each unavailable ad on the way. Example: with threshold 2 and a cache of [valid 100001,
     * expired, valid 100001], two entries remain and the result is true. A null or empty cache
     * returns false.
     */
    private boolean isCacheFull(Context context) {
        if (cache == null || cache.size() == 0) {
            return false;
        }
        synchronized (cache) {
            int cacheAvailableCount = 0;
            for (Iterator<BaseAdObject> iterator = cache.iterator(); iterator.hasNext(); ) {
                BaseAdObject ad = iterator.next();
                if (!ad.isAvailable(context)) {
                    ad.recycle(context, false);
                    iterator.remove();
                } else {
                    // only valid ads of type 100001 count towards the cache limit
                    if (ad.getCacheType() == 100001) {
                        cacheAvailableCount++;
                    }
                }
            }
            return cacheAvailableCount >= getMinCacheCount();
        }
    }

    /**
     * 根据广告类型，获取对应的AdUnits
     */
    public List<AdUnit> getCloudItems(int type){
        List<AdUnit> cloudItems = null;
        AdConfig config = CloudConfigManager.getInstance().getAdConfig();
        switch (type){
            case 100000:
                cloudItems = config.getCommonInterstitialAdCloud();
                break;
            case 200000:
                cloudItems = config.getExtraInterstitialAdCloud();
                break;
            case 300000:
                cloudItems = config.getCommonRewardAdCloud();
                break;
            case 110000:
                cloudItems = config.getExtraRewardAdCloud();
                break;
            case 400000:
                cloudItems = config.getCommonNativeAdCloud();
                break;
            case 140000:
                cloudItems = config.getExtraNativeAdCloud();
                break;
            case 150000:
                cloudItems = config.getRewardInterstitialAdCloud();
                break;
            case 700000:
                cloudItems = config.getFullNativeAdCloud();
                break;
            default:
                break;
        }
        return cloudItems;
    }

    /**
     * Duplicates are ignored, so each listener gets one call per event.
     */
    public void addListener(AdLoadListener loadListener) {
        if (listeners == null) {
            listeners = Collections.synchronizedList(new ArrayList<AdLoadListener>());
        }
        synchronized (listeners) {
            if (listeners.contains(loadListener)) {
                return;
            }
            listeners.add(loadListener);
        }
    }

    /**
     * 根据云配置更新广告平台列表
     */
    public void refreshPlatforms() {
        // A missing or empty unit list keeps the current platforms as they are.
        List<AdUnit> cloudItems = getCloudItems(adType);
        if(cloudItems == null || cloudItems.size() ==0){
            return;
        }
        ArrayList<BaseAdPlatform> newPlatforms = new ArrayList<>();
        for (AdUnit adCloudItem : cloudItems) {
            BaseAdPlatform adBasePlatform = createPlatform(adCloudItem);
            if (adBasePlatform == null) {
                continue;
            }
            // Duplicates are detected through BaseAdPlatform equality, and only the first is kept.
            if (newPlatforms.contains(adBasePlatform)) {
                continue;
            }
            newPlatforms.add(adBasePlatform);
        }
        // A new platform whose unit id matches an existing one is swapped for the existing object,
        // which moves to the end; the break stops iterating the list just changed. Example:
        // existing [A(u1), B(u2)] with new [A2(u1), C(u3)] gives [C, A] and sameNum 1, so the list
        // is replaced. New [A2(u1), B2(u2)] gives [A, B] and sameNum 2.
        int sameNum = 0;
        for (BaseAdPlatform exitsPlatform : platforms) {
            for (BaseAdPlatform newPlatform : newPlatforms) {
                if (newPlatform.getAdUnitId().equals(exitsPlatform.getAdUnitId())) {
                    newPlatforms.remove(newPlatform);
                    newPlatforms.add(exitsPlatform);
                    sameNum++;
                    break;
                }
            }
        }
        // Returns only when every old platform matched and nothing new was added. If units exist
        // but none could be built, the list ends up empty.
        if (sameNum == newPlatforms.size() && sameNum == platforms.size()) {
            return;
        }
        // Refilled in place, so code holding this list sees the new platforms.
        platforms.clear();
        platforms.addAll(newPlatforms);
    }

    /**
     * Example: a call 300 ms after the last accepted request fails the 500 ms check.
     */
    public boolean canLoad(Context context) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            new StringBuilder().append(getClass().getName())
                    .append(" oadAd not Available with TelsavioLibSdk.isAdAvailable is false");
            return false;
        }
        if (platforms == null || platforms.size() == 0) {
            initPlatforms();
        }
        // An empty but non-null list passes, and the subclass load loops then start nothing.
        if (platforms == null) {
            new StringBuilder().append(getClass().getName()).append(" oadAd not Available with AdPlatformList is null");
            return false;
        }

        long frequency = System.currentTimeMillis() - lastRequestTime;
        if (frequency < 500L) {
            new StringBuilder().append(getClass().getName()).append(" loadAd not Available with request ad frequently");
            return false;
        }

        if (isCacheFull(context)) {
            new StringBuilder().append(getClass().getName()).append(" oadAd not Available isOutCacheSize");
            return false;
        }
        return true;
    }

    /**
     * Listeners are called on a snapshot, so one that adds or removes listeners in its callback
     * does not disturb the loop.
     */
    void notifyCached(Context context, BaseAdObject object, String platformType, int priority) {
        if (listeners == null) {
            return;
        }
        CopyOnWriteArrayList<AdLoadListener> listenerCopy = new CopyOnWriteArrayList<>(listeners);
        for (AdLoadListener cacheListener : listenerCopy) {
            cacheListener.onAdLoaded(context, object, platformType, priority);
        }
    }

    void notifyError(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        if (listeners == null) {
            return;
        }
        CopyOnWriteArrayList<AdLoadListener> listenerCopy = new CopyOnWriteArrayList<>(listeners);
        for (AdLoadListener cacheListener : listenerCopy) {
            cacheListener.onAdLoadFailed(context, platformType, adUnitId, errorCode, errorInfo, domain);
        }
    }

    /**
     * getAd removes the ad from the cache, so each call consumes one ad; when none is available
     * the listener is never called.
     */
    public void show(@NonNull Context context, String adScenes, final AdShowListener listener) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }
        T ad = getAd(context);
        if (ad != null) {
            ad.show(context, adScenes, listener);
        }
    }

    public void removeListener(AdLoadListener loadListener) {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(loadListener)) {
                listeners.remove(loadListener);
            }
        }
    }

    /**
     * The object must be non-null whenever the cache has entries, and one that is not in the cache
     * is still recycled.
     */
    public void release(Context context, BaseAdObject object, boolean isUseToShow) {
        if (cache == null || cache.size() == 0) {
            return;
        }
        synchronized (cache) {
            if (cache.size() > 0) {
                object.recycle(context, isUseToShow);
                cache.remove(object);
            }
        }
    }

    public abstract void loadAd(@NonNull final Context context);

    public abstract T getAd(@NonNull Context context);

    /**
     * Stops at the first available ad, so ads after it are not checked; unlike isCacheFull, any
     * cache type counts.
     */
    public boolean hasValidCache(@NonNull Context context) {
        if (cache == null || cache.size() == 0) {
            return false;
        }
        synchronized (cache) {
            for (Iterator<BaseAdObject> iterator = cache.iterator(); iterator.hasNext(); ) {
                BaseAdObject _ad = iterator.next();
                if (_ad.isAvailable(context)) {
                    return true;
                } else {
                    _ad.recycle(context, false);
                    iterator.remove();
                }
            }
        }
        return false;
    }

    public int getMinCacheCount() {
        return CloudConfigManager.getInstance().getAdConfig().getAdMaxCacheCount();
    }

    /**
     * Returns the same platform after copying the unit's fields onto it, or null if either
     * argument is null.
     */
    public BaseAdPlatform applyCloudItem(BaseAdPlatform adBasePlatform, AdUnit meta) {
        if (adBasePlatform == null || meta == null) {
            return null;
        }
        adBasePlatform.setPlatformId(meta.getId());
        adBasePlatform.setAdPlatformType(meta.getName());
        adBasePlatform.setAdUnitId(meta.getUnit());
        adBasePlatform.setAdPlatformWeight(meta.getWeight());
        adBasePlatform.setLoadAdDelayTime(meta.getLoadDelaySec());
        adBasePlatform.setShowDelayTime(meta.getShowDelayMinute());
        adBasePlatform.setCacheType(meta.getAdPlatformCacheType());
        return adBasePlatform;
    }

    public abstract BaseAdPlatform createPlatform(AdUnit config);

    /**
     * Builds only when the list is missing or empty, skipping null platforms and ones equal to a
     * platform already added.
     */
    public void initPlatforms() {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }
        if (platforms == null || platforms.size() == 0) {
            platforms = new CopyOnWriteArrayList<>();
            List<AdUnit> cloudItems = getCloudItems(adType);
            if (cloudItems == null || cloudItems.size() == 0) {
                // Returning here also skips the observer registration, so the next canLoad call on
                // an empty list tries again.
                return;
            }

            //apply new cloudConfig
            for (AdUnit item : cloudItems) {
                BaseAdPlatform adBasePlatform = createPlatform(item);
                if (adBasePlatform == null) {
                    continue;
                }
                if (platforms.contains(adBasePlatform)) {
                    continue;
                }
                platforms.add(adBasePlatform);
            }
        }

        //refresh the platform list when the cloud config changes (one observer per manager)
        if (observing) {
            return;
        }
        observing = true;
        CloudConfigManager.getInstance().addListener(new ResultListener<AdConfig>() {
            @Override
            public void onResult(AdConfig... adConfigs) {
                refreshPlatforms();
            }
        });
    }

}
