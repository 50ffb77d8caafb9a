/*
 * Handles the rewarded interstitial scene 150000 through a shared instance and acts as the
 * AdLoadListener for its platforms, as CommonAdManager does. loadAd notifies start listeners and
 * starts each platform now or after its delay. onAdLoaded prunes expired ads before appending the
 * new one, and getAd hands out the first available ad. show wraps a RewardAdShowListener so the
 * reward callback is forwarded and a new load starts after the ad closes.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.platform.admob.reward.interstitial.RewardedInterstitialPlatform;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.listener.RewardAdShowListener;
import com.telsavio.telsavio.util.AdUnitUtil;
import com.telsavio.telsavio.util.MainHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import adolescent.AdUnit;

public class RewardInterstitialAdManager<T extends BaseAdObject> extends BaseAdManager<BaseAdObject> implements AdLoadListener {
    /**
     * Runs the delayed platform loads.
     */
    private Handler     handler  = MainHandler.getHandler();
    /**
     * Created on the first getInstance call with scene 150000; the public constructors still allow
     * other instances.
     */
    private static RewardInterstitialAdManager instance;

    public RewardInterstitialAdManager(int adSceneType) {
        super(adSceneType);
    }

    public RewardInterstitialAdManager() {
        this(150000);
    }

    public static synchronized RewardInterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new RewardInterstitialAdManager();
        }
        return instance;
    }

    /**
     * Unlike getAd, this checks the whole cache and drops every unavailable ad, recycling each one
     * without a show.
     */
    private void removeExpired(Context context) {
        if (cache == null) {
            return;
        }
        synchronized (cache) {
            for (Iterator<BaseAdObject> iterator = cache.iterator(); iterator.hasNext(); ) {
                BaseAdObject rewardInterstitialAd = iterator.next();
                if (!rewardInterstitialAd.isAvailable(context)) {
                    rewardInterstitialAd.recycle(context, false);
                    iterator.remove();
                }
            }
        }
    }

    void notifyTick() {
        if (listeners == null) {
            return;
        }
        // A snapshot is used so a listener that adds or removes itself during onTick does not
        // disturb the loop. Only listeners that also implement LoadStartListener are told.
        CopyOnWriteArrayList<AdLoadListener> listenerCopy = new CopyOnWriteArrayList<>(listeners);
        for (AdLoadListener listener : listenerCopy) {
            if (listener instanceof AdLoadEvents.LoadStartListener) {
                ((AdLoadEvents.LoadStartListener) listener).onLoadStart();
            }
        }
    }

    @Override
    public void onAdLoaded(Context context, BaseAdObject object, String platformType, int priority) {
        // The cache is created lazily and pruned, then the new ad is appended at the end, so older
        // available ads come out of getAd first. Unlike CommonAdManager, there is no contains
        // check here.
        if (cache == null) {
            cache = Collections.synchronizedList(new ArrayList<BaseAdObject>());
        }
        removeExpired(context);
        cache.add(object);
        notifyCached(context, object, platformType, priority);
    }

    @Override
    public void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
        notifyError(context, platformType, adUnitId, errorCode, errorInfo, domain);
    }

    @Override
    public BaseAdPlatform createPlatform(AdUnit meta) {
        BaseAdPlatform nativeAdPlatform = null;
        // Only id 150001 with a valid unit id yields a platform; the id is matched whole rather
        // than relative to adType.
        switch (meta.getId()) {
            case 150001:
                if (AdUnitUtil.isValid(meta.getUnit())) {
                    nativeAdPlatform = new RewardedInterstitialPlatform();
                }
                break;
            default:
                break;
        }
        BaseAdPlatform adBasePlatform = nativeAdPlatform;
        if (adBasePlatform == null) {
            return null;
        }
        return applyCloudItem(adBasePlatform, meta);
    }

    @Override
    public void show(@NonNull final Context context, String adScenes, final AdShowListener listener) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return;
        }
        // Only RewardAdShowListener callers get the proxy, which forwards every callback and
        // reloads after the close. Any other listener, null included, goes to the ad unwrapped,
        // and no reload follows the close.
        if (listener instanceof RewardAdShowListener) {
            RewardAdShowListener proxyListener = new RewardAdShowListener() {
                @Override
                public void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
                    listener.onAdShown(adCacheId, adPlatformType, adUnitId);
                }

                @Override
                public void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
                    listener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                }

                @Override
                public void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
                    listener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                    // The reload runs after the caller is told, the reverse of CommonAdManager's
                    // order, and canLoad may refuse it within 500 ms of the last request.
                    loadAd(context);
                }

                @Override
                public void onRewarded(String adCacheId, String adPlatformType, String adUnitId) {
                    ((RewardAdShowListener) listener).onRewarded(adCacheId, adPlatformType, adUnitId);
                }

                @Override
                public void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
                    listener.onAdShowFailed(adCacheId, adPlatformType, adUnitId, errorCode, errorMsg);
                }
            };

            // getAd removes the ad from the cache, so with an empty cache nothing is shown and no
            // callback fires.
            BaseAdObject nativeAdObject = getAd(context);
            if (nativeAdObject != null) {
                nativeAdObject.show(context, adScenes, proxyListener);
            }
        } else {
            BaseAdObject nativeAdObject = getAd(context);
            if (nativeAdObject != null) {
                nativeAdObject.show(context, adScenes, listener);
            }
        }
    }

    @Override
    public void loadAd(@NonNull final Context context) {
        if (!canLoad(context)) {
            return;
        }
        // Set before the loads, so the 500 ms throttle in canLoad counts from this call; the copy
        // keeps a concurrent refreshPlatforms out of the loop.
        lastRequestTime = System.currentTimeMillis();
        CopyOnWriteArrayList<BaseAdPlatform> newPlatforms = new CopyOnWriteArrayList<>(platforms);
        for (final BaseAdPlatform platform : newPlatforms) {
            // Start listeners are told once per platform, delayed ones included, before that
            // platform is scheduled.
            notifyTick();
            // A zero delay loads at once and a positive one posts the load to the handler. A
            // negative delay skips the platform, after its start notification has already gone
            // out.
            if (platform.getLoadAdDelayMillis() == 0) {
                platform.load(context, this);
            } else if (platform.getLoadAdDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        platform.load(context, RewardInterstitialAdManager.this);
                    }
                }, platform.getLoadAdDelayMillis());
            }
        }
    }

    @Override
    public BaseAdObject getAd(@NonNull Context context) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return null;
        }
        if (cache == null || cache.size() == 0) {
            return null;
        }
        // Same walk as CommonAdManager.getAd: unavailable ads are recycled and dropped until the
        // first available one, which is recycled with true, removed and returned, while later ads
        // stay untouched.
        BaseAdObject result = null;
        synchronized (cache) {
            for (Iterator<BaseAdObject> iterator = cache.iterator(); iterator.hasNext(); ) {
                BaseAdObject cacheResult = iterator.next();
                if (cacheResult.isAvailable(context)) {
                    result = cacheResult;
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
}
