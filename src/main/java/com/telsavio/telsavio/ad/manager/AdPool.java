package com.telsavio.telsavio.ad.manager;

import com.bribeza.cache.storage.CacheStorage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.ad.bean.BaseAdObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A shared, sorted pool of ads; showAd takes the first valid entry.
 */
public class AdPool {
    private static AdPool instance;
    /**
     * Created by addAd on the first add and null until then, which is why every reader checks for
     * null.
     */
    public List<BaseAdObject> ads;

    public static synchronized AdPool getInstance() {
        if (instance == null) {
            instance = new AdPool();
        }
        return instance;
    }

    private BaseAdObject pollAd(Context context) {
        if (!TelsavioLibSdk.isAdAvailable()) return null;
        if (ads == null || ads.size() == 0) return null;
        synchronized (ads) {
            Iterator<BaseAdObject> iterator = ads.iterator();
            while (iterator.hasNext()) {
                BaseAdObject adObject = iterator.next();
                // Every entry scanned is removed, valid or not, so the returned ad cannot be
                // handed out twice. onRemovedFromCache is not called here.
                iterator.remove();
                if (adObject.isAvailable(context)) {
                    return adObject;
                }
            }
        }

        return null;
    }

    private void removeAd(Context context, BaseAdObject target) {
        if (ads == null || ads.size() == 0) return;
        synchronized (ads) {
            if (ads.size() > 0) ads.remove(target);
        }
    }

    public void addAd(Context context, BaseAdObject iAdObject) {
        if (ads == null) {
            ads = Collections.synchronizedList(new ArrayList<BaseAdObject>());
        }
        try {
            synchronized (ads) {
                if (ads.size() == 0) {
                    ads.add(iAdObject);
                    return;
                }
                // An ad already in the pool is not added again.
                if (ads.contains(iAdObject)) return;
                // Above 6 entries, a new ad whose priority is below that of the last entry is
                // discarded. Otherwise everything from index 5 on is cut before the add. Example:
                // 7 entries lose 2, and the new ad brings the pool to 6.
                if (ads.size() > 6) {
                    if (ads.get(ads.size() - 1).getWeight() > iAdObject.getWeight()) return;
                    List<BaseAdObject> szhallList = ads.subList(5, ads.size());
                    ads.removeAll(szhallList);
                }
                ads.add(iAdObject);
                // The pool is sorted by BaseAdObject's natural order after every add, so the tail
                // check above and pollAd both rely on this order.
                Collections.sort(ads);
            }
        } catch (Throwable e) {
            // Any error while adding is printed and swallowed, so the ad may be missing from the
            // pool without the caller knowing.
            e.printStackTrace();
        }
    }

    public void showAd(@NonNull final Context context, String adScenes, final com.telsavio.telsavio.listener.AdShowListener listener) {
        if (!TelsavioLibSdk.isAdAvailable()) return;
        BaseAdObject _Ad = pollAd(context);
        if (_Ad != null) {
            _Ad.show(context, adScenes, new com.telsavio.telsavio.listener.AdShowListener() {
                @Override
                public void onAdShown(String adType, String providerType, String sItemType) {
                    if (listener != null) listener.onAdShown(adType, providerType, sItemType);
                    // The show time is stored per provider type under LAST_SHOW_TIME, after the
                    // caller's listener has run.
                    String key = com.telsavio.telsavio.cache.CacheKeys.build(com.telsavio.telsavio.cache.CacheKeys.LAST_SHOW_TIME, providerType);
                    CacheStorage.saveValue(key, System.currentTimeMillis());
                }

                @Override
                public void onAdClosed(String adType, String providerType, String sItemType) {
                    if (listener != null) listener.onAdClosed(adType, providerType, sItemType);
                }

                @Override
                public void onAdClicked(String adType, String providerType, String sItemType) {
                    if (listener != null) listener.onAdClicked(adType, providerType, sItemType);
                }
            });
        }
    }

    /**
     * Like pollAd, it removes the invalid entries it passes, but it leaves the first valid ad in
     * the pool.
     */
    public boolean hasAd(@NonNull Context context) {
        if (ads == null || ads.size() == 0) return false;
        synchronized (ads) {
            Iterator<BaseAdObject> iterator = ads.iterator();
            while (iterator.hasNext()) {
                BaseAdObject adObject = iterator.next();
                if (adObject.isAvailable(context)) {
                    return true;
                }
                iterator.remove();
            }
        }
        return false;
    }

}
