/*
 * Serves as the AdLoadListener passed to every platform. loadAds starts each platform now or after
 * its delay, onAdLoaded stores results in the shared cache, and getAd hands out the first
 * still-available ad. show wraps the caller's listener to record the last show time per platform
 * type and to start a new load when an ad closes.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.cache.CacheKeys;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.listener.AdRequestListener;
import com.telsavio.telsavio.util.MainHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import adolescent.AdUnit;

public abstract class CommonAdManager<T extends BaseAdObject> extends BaseAdManager<T> implements AdLoadListener {
    public AdRequestListener requestListener;
    /**
     * Runs the delayed platform loads posted by loadAds.
     */
    Handler handler = MainHandler.getHandler();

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
        // Set before any load starts, so the 500 ms throttle in canLoad counts from this request;
        // the loop works on a copy of the platform list.
        lastRequestTime = System.currentTimeMillis();
        CopyOnWriteArrayList<BaseAdPlatform> newPlatforms = new CopyOnWriteArrayList<>(platforms);
        for (final BaseAdPlatform platform : newPlatforms) {
            // A delay of 0 loads at once with the request listener attached. A positive delay
            // posts the load to the handler, and a negative delay skips the platform.
            if (platform.getLoadAdDelayMillis() == 0) {
                new StringBuilder().append("DiscourageManager start loadAd ").append(platform.getAdPlatformType())
                        .append(";;unitId==").append(platform.getAdUnitId());
                platform.setRequestListener(requestListener);
                platform.load(context, CommonAdManager.this);
            } else if (platform.getLoadAdDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("DiscourageManager start loadAd with delay")
                                .append(platform.getLoadAdDelayMillis()).append(";;").append(platform.getAdPlatformType()).append(";;u")
                                .append(platform.getAdUnitId());
                        platform.load(context, CommonAdManager.this);
                    }
                }, platform.getLoadAdDelayMillis());
            }
        }
    }

    @Override
    public void onAdLoaded(Context context, BaseAdObject object, String platformType, int priority) {
        // The cache is created on the first result. An object already cached is not added twice,
        // but listeners are notified either way.
        if (cache == null) {
            cache = Collections.synchronizedList(new ArrayList<BaseAdObject>());
        }
        if (!cache.contains(object)) {
            cache.add(object);
        }
        notifyCached(context, object, platformType, priority);
    }

    public AdRequestListener getRequestListener() {
        return requestListener;
    }

    @Override
    public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        notifyError(context, platformType, adUnitId, errorCode, errorInfo, domain);
    }

    @Override
    public void show(@NonNull final Context context, String adScenes, final AdShowListener listener) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }
        T ad = getAd(context);
        if (ad != null) {
            // The wrapper only calls a non-null caller listener, and it still records the show
            // time and reloads when there is none.
            ad.show(context, adScenes, new AdShowListener() {
                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    if (listener != null) {
                        listener.onAdShown(adCacheId, adPlatformType, adUnitId);
                    }
                    // Stores the show time in milliseconds under a key built from LAST_SHOW_TIME
                    // and the platform type, after the caller has been told.
                    CacheStorage.saveValue(CacheKeys.build(CacheKeys.LAST_SHOW_TIME, adPlatformType), System.currentTimeMillis());
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                    // The reload starts before the caller hears of the close, and canLoad may
                    // still refuse it, for example within 500 ms of the last request.
                    loadAd(context);
                    if (listener != null) {
                        listener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onAdShowFailed(adCacheId, adPlatformType, adUnitId, errorCode, errorMsg);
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
        // Walks the cache in order, recycling and dropping unavailable ads, and takes out the
        // first available one, recycled with true because it is about to be shown. Example:
        // [expired X, valid Y, valid Z] drops X, returns Y and leaves [Z].
        T result = null;
        synchronized (cache) {
            for (Iterator<BaseAdObject> iterator = cache.iterator(); iterator.hasNext(); ) {
                BaseAdObject cacheResult = iterator.next();
                if (cacheResult.isAvailable(context)) {
                    result = (T) cacheResult;
                    cacheResult.recycle(context, true);
                    iterator.remove();
                    break;
                } else {
                    cacheResult.recycle(context, false);
                    iterator.remove();
                }
            }
        }
        return result;
    }

    /**
     * Unlike getAd, only ads of cache type 100001 count, and nothing is removed or recycled.
     */
    public boolean hasValidAd(Context context) {
        if (cache == null || cache.size() == 0) {
            return false;
        }
        synchronized (cache) {
            for (BaseAdObject ad : cache) {
                if (ad.getCacheType() != 100001) {
                    continue;
                }
                if (ad.isAvailable(context)) {
                    return true;
                }
            }
        }
        return false;
    }
}
