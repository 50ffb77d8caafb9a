package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manager for rewarded ads. It keeps loaded ads in adList, fills that list through the platforms
 * it creates, and hands out one ad per show. It is also the AdLoadListener that every platform
 * reports back to.
 */
public class RewardAdManager<T extends IAdObject> extends BaseAdManager implements com.telsavio.telsavio.listener.AdLoadListener {
    private Handler handler = com.telsavio.telsavio.util.HandlerUtil.getHandler();
    private static RewardAdManager instance;

    public RewardAdManager() {
        this(300000);
    }

    public RewardAdManager(int adSceneType) {
        super(adSceneType);
    }

    /**
     * Drops every cached ad that isValid rejects and calls onRemovedFromCache with false for each
     * one. It holds the list lock because iterating a synchronized list is not atomic on its own.
     */
    private void removeExpired(Context context) {
        if (adList == null) return;
        synchronized (adList) {
            Iterator<IAdObject> iterator = adList.iterator();
            while (iterator.hasNext()) {
                IAdObject item = iterator.next();
                if (!item.isValid(context)) {
                    item.onRemovedFromCache(context, false);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The shared instance is created lazily. The method is synchronized so two threads cannot each
     * build one.
     */
    public synchronized static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    void notifyLoadStartListeners() {
        if (loadListeners == null) return;
        // Iterates over a copy, so a listener added or removed during a callback cannot break the
        // loop. Only listeners that implement LoadStartListener are notified.
        for (com.telsavio.telsavio.listener.AdLoadListener item : new CopyOnWriteArrayList<>(loadListeners)) {
            if (item instanceof AdLoadEvents.LoadStartListener) {
                ((AdLoadEvents.LoadStartListener) item).onLoadStart();
            }
        }
    }

    @Override
    public void onAdLoaded(Context context, IAdObject iAdObject, String providerName, int adSceneType) {
        // The cache is created on the first successful load.
        if (adList == null) {
            adList = Collections.synchronizedList(new CustomAdCacheList());
        }
        // Expired entries are pruned before the new ad is added, so each load adds one ad to a
        // list already rid of invalid ones.
        removeExpired(context);
        adList.add(iAdObject);
        notifyAdLoaded(context, iAdObject, providerName, adSceneType);
    }

    @Override
    public void onAdLoadFailed(Context context, String providerName, String adUnitId, int adSceneType, String
            errMsg, String traceId) {
        notifyAdLoadFailed(context, providerName, adUnitId, adSceneType, errMsg, traceId);
    }

    @Override
    public com.telsavio.telsavio.ad.platform.BaseAdPlatform createPlatform(AdSceneConfig.PlatformConfig meta) {
        com.telsavio.telsavio.ad.platform.BaseAdPlatform adPlatform = null;
        // An unlisted platform type gives null. The AdMob type also gives null when
        // AdUnitUtil.isValid rejects its ad unit id.
        switch (meta.getPlatformType()) {
            case 300001:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getAdUnitId())) {
                    adPlatform = new com.telsavio.telsavio.ad.platform.admob.reward.reward.AdmobRewardPlatform();
                }
                break;
            case 300004:
                adPlatform = new com.telsavio.telsavio.ad.platform.pangle.reward.PangleRewardPlatform();
                break;
            case 300006:
                adPlatform = new com.telsavio.telsavio.ad.platform.is.reward.IronSourceRewardPlatform();
                break;
            case 300009:
                adPlatform = new com.telsavio.telsavio.ad.platform.adx.reward.AdxRewardPlatform();
                break;
        }
        if (adPlatform == null) return null;
        // Every config field is copied onto the platform before it is returned.
        adPlatform.setAdUnitId(meta.getAdUnitId());
        adPlatform.setPriority(meta.getPriority());
        adPlatform.setPlatformType(meta.getPlatformType());
        adPlatform.setLoadDelay(meta.getLoadDelay());
        adPlatform.setCacheCount(meta.getCacheCount());
        adPlatform.setExpireTime(meta.getExpireTime());
        adPlatform.setWeight(meta.getWeight());
        return adPlatform;
    }

    @Override
    public void showAd(@NonNull final Context context, String adScenes, final com.telsavio.telsavio.listener.AdShowListener listener) {
        // When the SDK is disabled nothing is shown and the listener is never called.
        if (!com.telsavio.telsavio.TelsavioSdk.isEnabled()) return;
        IAdObject _RewardAdObject = pollAd(context);
        if (_RewardAdObject != null) {
            // The polled ad is reported as taken before show is called on it.
            onAdTaken(context, _RewardAdObject, true);
            _RewardAdObject.show(context, adScenes, new com.telsavio.telsavio.listener.RewardAdShowListener() {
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
                    // Every close triggers a reload so the cache refills for the next show.
                    // canLoad in loadAds can still refuse it.
                    RewardAdManager.this.loadAds(context);
                }

                @Override
                public void onVideoComplete(String sdkPlatform, String adUnitId, String sendType) {
                    // Video-complete and reward callbacks only reach listeners that implement
                    // RewardAdShowListener. A plain AdShowListener sees only shown, closed and
                    // clicked.
                    if (listener instanceof com.telsavio.telsavio.listener.RewardAdShowListener) {
                        ((com.telsavio.telsavio.listener.RewardAdShowListener) listener).onVideoComplete(sdkPlatform, adUnitId, sendType);
                    }
                }

                @Override
                public void onRewarded(String adType, String providerType, String sItemType) {
                    if (listener instanceof com.telsavio.telsavio.listener.RewardAdShowListener) {
                        ((com.telsavio.telsavio.listener.RewardAdShowListener) listener).onRewarded(adType, providerType, sItemType);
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

    /**
     * 判断是否有广告
     */
    @Override
    public boolean hasAd(@NonNull Context context) {
        // Returns true at the first valid ad. Invalid ads met before it are removed without
        // calling onRemovedFromCache.
        if (adList == null || adList.size() == 0) return false;
        Iterator<IAdObject> iterator = adList.iterator();
        while (iterator.hasNext()) {
            IAdObject ad = iterator.next();
            if (ad.isValid(context)) return true;
            iterator.remove();
        }
        return false;
    }

    @Override
    public void loadAds(@NonNull final Context context) {
        if (!canLoad(context)) return;
        // The load time is stamped once per call, before any platform starts loading, delayed ones
        // included.
        lastLoadTime = System.currentTimeMillis();
        for (final com.telsavio.telsavio.ad.platform.BaseAdPlatform adPlatform : new CopyOnWriteArrayList<>(platformList)) {
            // Start listeners fire once per platform, not once per call.
            notifyLoadStartListeners();
            long localInterval = adPlatform.getLoadDelay();
            // A delay of 0 loads at once and a positive delay posts the load to the handler. A
            // negative delay never loads that platform.
            if (localInterval == 0) {
                adPlatform.loadAd(context, this);
            } else if (localInterval > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adPlatform.loadAd(context, RewardAdManager.this);
                    }
                }, localInterval);
            }
        }
    }

    @Override
    public IAdObject pollAd(@NonNull Context context) {
        // Returns the first valid ad and removes it. Invalid ads ahead of it are removed as well,
        // and both paths call onRemovedFromCache with true.
        if (!com.telsavio.telsavio.TelsavioSdk.isEnabled()) return null;
        if (adList == null || adList.size() == 0) return null;
        Iterator<IAdObject> iterator = adList.iterator();
        while (iterator.hasNext()) {
            IAdObject item = iterator.next();
            if (item.isValid(context)) {
                item.onRemovedFromCache(context, true);
                iterator.remove();
                return item;
            }
            item.onRemovedFromCache(context, true);
            iterator.remove();
        }
        return null;
    }



}
