package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.AdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.cache.AdCacheKeys;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.listener.AdCacheListener;
import com.telsavio.telsavio.listener.AdDisplayListener;
import com.telsavio.telsavio.listener.AdRequestListener;
import com.telsavio.telsavio.util.ThreadUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import adconfig.AdCloudItem;

/**
 * Base for managers that keep a deduplicated cache, report request starts and reload after an ad
 * closes.
 */
public abstract class CommonAdManager<T extends AdObject> extends BaseAdManager implements AdCacheListener {
    public AdRequestListener requestListener;
    Handler handler = ThreadUtil.getMainHandler();

    public CommonAdManager(int adSceneType) {
        super(adSceneType);
    }

    public void setRequestListener(AdRequestListener IAdRequestListener) {
        this.requestListener = IAdRequestListener;
    }

    public void loadAds(@NonNull final Context context, String adScenes) {
        if (!canLoad(context)) {
            return;
        }
        // The timestamp is set before loading, so a second call within 500 ms is rejected by
        // canLoad.
        lastRequestTime = System.currentTimeMillis();
        CopyOnWriteArrayList<AdBasePlatform> newPlatforms = new CopyOnWriteArrayList<>(platforms);
        for (final AdBasePlatform platform : newPlatforms) {
            // Only platforms with no delay report onRequestStart to requestListener; delayed loads
            // skip it.
            if (platform.getDelay() == 0) {
                new StringBuilder().append("DiscourageManager start loadAd ").append(platform.getPlatformType())
                        .append(";;unitId==").append(platform.getAdUnitId());
                platform.onRequestStart(requestListener);
                platform.load(context, CommonAdManager.this);
            } else if (platform.getDelay() > 0) {
                // The delay is in milliseconds on the main handler. A negative delay never loads.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("DiscourageManager start loadAd with delay")
                                .append(platform.getDelay()).append(";;").append(platform.getPlatformType()).append(";;u")
                                .append(platform.getAdUnitId());
                        platform.load(context, CommonAdManager.this);
                    }
                }, platform.getDelay());
            }
        }
    }

    @Override
    public void onAdCached(Context context, AdObject object, String platformType, int priority) {
        if (cache == null) {
            cache = Collections.synchronizedList(new CustomAdCacheList());
        }
        // An ad reported twice is cached only once. No expiry purge happens here.
        if (!cache.contains(object)) {
            cache.add(object);
        }
        notifyCached(context, object, platformType, priority);
    }

    public AdRequestListener getRequestListener() {
        return requestListener;
    }

    @Override
    public void onAdError(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        notifyError(context, platformType, adUnitId, errorCode, errorInfo, domain);
    }

    @Override
    public void show(@NonNull final Context context, String adScenes, final AdDisplayListener listener) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }
        T ad = getAd(context);
        if (ad != null) {
            // The wrapper accepts a null caller listener and adds per-platform bookkeeping on top
            // of its callbacks.
            ad.show(context, adScenes, new AdDisplayListener() {
                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    if (listener != null) {
                        listener.onAdShown(adCacheId, adPlatformType, adUnitId);
                    }
                    // The show time is recorded per platform type after the caller's callback has
                    // run.
                    CacheStorage.saveValue(AdCacheKeys.buildKey(AdCacheKeys.PLATFORM_KEY, adPlatformType), System.currentTimeMillis());
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                    // The next load starts before the caller's onAdClosed.
                    loadAd(context);
                    if (listener != null) {
                        listener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdFailed(String adCacheId, String adPlatformType, String adUnitId) {
                    if (listener != null) {
                        listener.onAdFailed(adCacheId, adPlatformType, adUnitId);
                    }
                }
            });
        }
    }

    @Override
    public void loadAd(@NonNull final Context context) {
        loadAds(context, "");
    }

    @Override
    public T getAd(Context context) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return null;
        }
        if (cache == null || cache.size() == 0) {
            return null;
        }
        T result = null;
        // The cache lock is held because a synchronized list must be locked while iterating.
        // Invalid ads ahead of the first valid one are released and dropped.
        synchronized (cache) {
            for (Iterator<AdObject> iterator = cache.iterator(); iterator.hasNext(); ) {
                AdObject cacheResult = iterator.next();
                if (cacheResult.isValid(context)) {
                    result = (T) cacheResult;
                    // The returned ad is already released as used and removed before the caller
                    // shows it.
                    cacheResult.release(context, true);
                    iterator.remove();
                    break;
                } else {
                    cacheResult.release(context, true);
                    iterator.remove();
                }
            }
        }
        return result;
    }

    public boolean hasValidAd(Context context) {
        if (cache == null || cache.size() == 0) {
            return false;
        }
        // Only ads of type 100001 count. Unlike hasValidCache, invalid ads are neither released
        // nor removed here.
        for (AdObject ad : cache) {
            if (ad.getAdType() != 100001) {
                continue;
            }
            if (ad.isValid(context)) {
                return true;
            }
        }
        return false;
    }

    public AdBasePlatform applyCloudItem(AdBasePlatform adBasePlatform, AdCloudItem meta) {
        // Returns null when either argument is null. Otherwise it copies every tunable from the
        // cloud item onto the platform.
        if (adBasePlatform == null || meta == null) {
            return null;
        }
        adBasePlatform.setAdUnitId(meta.getAdUnitId());
        adBasePlatform.setAdType(meta.getAdType());
        adBasePlatform.setDelay(meta.getDelay());
        adBasePlatform.setPlatformType(meta.getPlatformType());
        adBasePlatform.setPriority(meta.getPriority());
        adBasePlatform.setTimeout(meta.getTimeout());
        adBasePlatform.setCacheLimit(meta.getCacheLimit());
        return adBasePlatform;
    }
}
