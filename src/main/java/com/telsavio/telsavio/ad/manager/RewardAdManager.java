/*
 * Loads, caches and shows rewarded ads. loadAd asks every platform built by createPlatform to
 * load, now or after its configured delay, and each platform reports back through onAdLoaded or
 * onAdLoadFailed on this same object. Loaded ads collect in the inherited cache; show takes one
 * out through getAd and wraps the caller's listener. Closing a shown ad calls loadAd again, so the
 * cache refills after each use whenever canLoad allows it.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.listener.RewardAdShowListener;
import com.telsavio.telsavio.util.AdUnitUtil;
import com.telsavio.telsavio.util.MainHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adolescent.AdUnit;

/**
 * Manager for rewarded ads. It keeps loaded ads in its cache, fills that list through the platforms
 * it creates, and hands out one ad per show. It is also the AdLoadListener that every platform
 * reports back to.
 */
public class RewardAdManager<T extends BaseAdObject> extends BaseAdManager<BaseAdObject> implements AdLoadListener {
    /**
     * Shared handler from MainHandler; loadAd posts delayed platform loads on it.
     */
    private Handler handler = MainHandler.getHandler();
    /**
     * Backs only this class's getInstance; BackupRewardAdManager keeps its own static instance.
     */
    private static RewardAdManager instance;

    public RewardAdManager() {
        // The no-argument form uses scene type 300000 and is the one getInstance builds.
        this(300000);
    }

    public RewardAdManager(int adSceneType) {
        super(adSceneType);
    }

    /**
     * Drops every cached ad that isAvailable rejects and calls recycle with false for each
     * one. It holds the list lock because iterating a synchronized list is not atomic on its own.
     */
    private void removeExpired(Context context) {
        if (cache == null) return;
        synchronized (cache) {
            Iterator<BaseAdObject> iterator = cache.iterator();
            while (iterator.hasNext()) {
                BaseAdObject item = iterator.next();
                if (!item.isAvailable(context)) {
                    item.recycle(context, false);
                    iterator.remove();
                }
            }
        }
    }

    public synchronized static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    void notifyLoadStartListeners() {
        if (listeners == null) return;
        // Iterates over a copy so listeners added or removed during a callback do not disturb the
        // loop; listeners that are not LoadStartListener are skipped. loadAd calls this once per
        // platform, so three platforms give three onLoadStart calls per request.
        for (AdLoadListener item : new CopyOnWriteArrayList<>(listeners)) {
            if (item instanceof AdLoadEvents.LoadStartListener) {
                ((AdLoadEvents.LoadStartListener) item).onLoadStart();
            }
        }
    }

    @Override
    public void onAdLoaded(Context context, BaseAdObject iAdObject, String providerName, int adSceneType) {
        // The cache is created lazily on the first successful load, so getAd returns null until
        // then.
        if (cache == null) {
            cache = Collections.synchronizedList(new ArrayList<BaseAdObject>());
        }
        removeExpired(context);
        // The new ad is added with no duplicate check or size limit; only the entries already
        // present were checked for expiry.
        cache.add(iAdObject);
        notifyCached(context, iAdObject, providerName, adSceneType);
    }

    @Override
    public void onAdLoadFailed(Context context, String providerName, String adUnitId, int adSceneType, String
            errMsg, String traceId) {
        // Failures are only forwarded; nothing is retried here.
        notifyError(context, providerName, adUnitId, adSceneType, errMsg, traceId);
    }

    @Override
    public BaseAdPlatform createPlatform(AdUnit meta) {
        BaseAdPlatform adPlatform = null;
        // Of the four ids, only 300001 is also gated on AdUnitUtil.isValid. Unknown ids, or an
        // invalid unit for 300001, return null and no platform is created.
        switch (meta.getId()) {
            case 300001:
                if (AdUnitUtil.isValid(meta.getUnit())) {
                    adPlatform = new com.telsavio.telsavio.ad.platform.admob.reward.reward.AdmobRewardPlatform();
                }
                break;
            case 300004:
                adPlatform = new com.telsavio.telsavio.ad.platform.pangle.reward.PangleRewardPlatform();
                break;
            case 300006:
                adPlatform = new com.telsavio.telsavio.ad.platform.is.reward.RewardAd();
                break;
            case 300009:
                adPlatform = new com.telsavio.telsavio.ad.platform.adx.reward.AdxRewardPlatform();
                break;
        }
        if (adPlatform == null) return null;
        return applyCloudItem(adPlatform, meta);
    }

    @Override
    public void show(@NonNull final Context context, String adScenes, final AdShowListener listener) {
        if (!TelsavioLibSdk.isAdAvailable()) return;
        BaseAdObject _RewardAdObject = getAd(context);
        if (_RewardAdObject != null) {
            _RewardAdObject.show(context, adScenes, new RewardAdShowListener() {
                @Override
                public void onAdShown(String adType, String providerType, String sItemType) {
                    if (listener != null) {
                        listener.onAdShown(adType, providerType, sItemType);
                    }
                }

                @Override
                public void onAdClosed(String sdkPlatform, String adUnitId, String sendType) {
                    if (listener != null) {
                        listener.onAdClosed(sdkPlatform, adUnitId, sendType);
                    }
                    // Reloading on close refills the cache for the next show, but it still passes
                    // through canLoad, which may refuse.
                    RewardAdManager.this.loadAd(context);
                }

                @Override
                public void onVideoCompleted(String sdkPlatform, String adUnitId, String sendType) {
                    // These two callbacks reach the caller only if its listener is a
                    // RewardAdShowListener; a plain AdShowListener, or null, gets only shown,
                    // closed and clicked events.
                    if (listener instanceof RewardAdShowListener) {
                        ((RewardAdShowListener) listener).onVideoCompleted(sdkPlatform, adUnitId, sendType);
                    }
                }

                @Override
                public void onRewarded(String adType, String providerType, String sItemType) {
                    if (listener instanceof RewardAdShowListener) {
                        ((RewardAdShowListener) listener).onRewarded(adType, providerType, sItemType);
                    }
                }

                @Override
                public void onAdClicked(String adType, String providerType, String sItemType) {
                    if (listener != null) {
                        listener.onAdClicked(adType, providerType, sItemType);
                    }
                }
            });
        }
    }

    @Override
    public void loadAd(@NonNull final Context context) {
        if (!canLoad(context)) return;
        // Set before any platform starts, whether or not any of them later succeeds.
        lastRequestTime = System.currentTimeMillis();
        // Loops over a copy of platforms so the list can change while loads are being scheduled.
        for (final BaseAdPlatform adPlatform : new CopyOnWriteArrayList<>(platforms)) {
            notifyLoadStartListeners();
            long localInterval = adPlatform.getLoadAdDelayMillis();
            // A delay of 0 loads at once, a positive delay such as 2000 runs the load on the
            // handler 2000 ms later, and a negative delay skips that platform for this request.
            if (localInterval == 0) {
                adPlatform.load(context, this);
            } else if (localInterval > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adPlatform.load(context, RewardAdManager.this);
                    }
                }, localInterval);
            }
        }
    }

    @Override
    public BaseAdObject getAd(@NonNull Context context) {
        // Returns the first valid ad and removes it. Invalid ads ahead of it are removed as well,
        // and are recycled as not shown.
        if (!TelsavioLibSdk.isAdAvailable()) return null;
        // An empty or not yet created cache gives null without taking the lock.
        if (cache == null || cache.size() == 0) return null;
        synchronized (cache) {
            Iterator<BaseAdObject> iterator = cache.iterator();
            while (iterator.hasNext()) {
                BaseAdObject item = iterator.next();
                if (item.isAvailable(context)) {
                    // recycle with true runs before the ad is returned, so it happens even if the
                    // caller never shows it.
                    item.recycle(context, true);
                    iterator.remove();
                    return item;
                }
                item.recycle(context, false);
                iterator.remove();
            }
        }
        return null;
    }



}
