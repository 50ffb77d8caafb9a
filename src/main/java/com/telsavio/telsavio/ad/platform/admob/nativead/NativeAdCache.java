/*
 * Keeps process-wide static state for native ads, keyed by ad unit id: one holder per unit with
 * its load state and ad, a map of AdListeners per unit keyed by cache id, one load listener per
 * unit and one show listener per unit. The holder map and the load-listener map are created on
 * first write, so reads before then return null or false. resetAdState must run before setAdLoader
 * has any effect, because setAdLoader does nothing when the unit has no holder. Callers pass a
 * cache id to clearAdStateIfMatch so that only the holder of the matching load is dropped.
 */
package com.telsavio.telsavio.ad.platform.admob.nativead;

import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生ad监听的缓存,以及广告数据的缓存
 */
public class NativeAdCache {
    /**
     * Holds one holder per unit id and stays null until the first resetAdState; every reader
     * treats a null map as having no state.
     */
    private static Map<String, NativeAdHolder> adStates;
    /**
     * Maps unit id to an inner map of cache id to listener, so one unit can have one listener for
     * each cached ad.
     */
    private static Map<String, Map<String, AdListener>> adListeners = new HashMap<String, Map<String, AdListener>>();
    private static Map<String, AdLoadListener> loadListeners;//每个广告id只保留一个监听

    private static NativeAdHolder newAdState() {
        return new NativeAdHolder();
    }

    /**
     * Removes the unit's holder when it has no cache id or when its cache id equals the given one.
     * For example, a holder with cache id "b" survives a call with "a", so a caller holding an
     * older id cannot drop a newer load.
     */
    public static void clearAdStateIfMatch(String unitId, String adCacheId) {
        if (adStates == null) {
            return;
        }
        if (!adStates.containsKey(unitId)) {
            return;
        }
        NativeAdHolder tmp = adStates.get(unitId);
        if (tmp.getAdCacheId() == null) {
            adStates.remove(unitId);
            return;
        }
        if (tmp != null && tmp.getAdCacheId().equals(adCacheId)) {
            adStates.remove(unitId);
        }
    }

    /**
     * An empty unit id is ignored. A null cache id still creates the unit's empty inner map
     * through getAdListeners but stores nothing, and a repeated cache id replaces the earlier
     * listener.
     */
    public static void putAdListener(String unitId, String cacheId, AdListener adListener) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        Map<String, AdListener> tmp = getAdListeners(unitId);

        if (cacheId != null) {
            tmp.put(cacheId, adListener);
        }
    }

    /**
     * Works only after resetAdState has created the unit's holder; the put stores the same
     * instance again.
     */
    public static void setAdLoader(String unitId, AdLoader adLoader) {
        NativeAdHolder tmp = getAdState(unitId);
        if (tmp == null) {
            return;
        }
        tmp.setAdLoader(adLoader);
        adStates.put(unitId, tmp);
    }

    /**
     * Returns false when the unit has no holder.
     */
    public static boolean isLoading(String unitId) {
        NativeAdHolder tmp = getAdState(unitId);
        if (tmp == null) {
            return false;
        }
        return tmp.isLoading();
    }

    private static NativeAdHolder getAdState(String unitId) {
        if (adStates == null) {
            return null;
        }
        return adStates.get(unitId);
    }

    /**
     * Only one load listener is kept per unit, so a new one replaces the previous one.
     */
    public static void putLoadListener(String unitId, AdLoadListener listener) {
        if (loadListeners == null) {
            loadListeners = new HashMap<>();
        }
        loadListeners.remove(unitId);
        loadListeners.put(unitId, listener);
    }

    /**
     * Drops the unit's whole inner map; the next getAdListeners call for the unit creates a new
     * empty one.
     */
    public static void clearAdListeners(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        adListeners.remove(unitId);
    }

    /**
     * Discards any earlier holder for the unit, along with its loader and ad as far as this cache
     * is concerned, and registers a new one; the caller works on the returned instance.
     */
    public static NativeAdHolder resetAdState(String unitId) {
        if (adStates == null) {
            adStates = new HashMap<String, NativeAdHolder>();
        } else {
            adStates.remove(unitId);
        }
        NativeAdHolder rt = newAdState();
        adStates.put(unitId, rt);
        return rt;
    }

    /**
     * Like putAdListener, this can create an empty inner map for the unit as a side effect.
     */
    public static void removeAdListener(String unitId, String cacheId) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        Map<String, AdListener> tmp = getAdListeners(unitId);
        if (cacheId != null) {
            tmp.remove(cacheId);
        }
    }

    /**
     * True only when the unit has a holder and that holder reports a native ad.
     */
    public static boolean isLoaded(String unitId) {
        NativeAdHolder tmp = getAdState(unitId);
        if (tmp == null) {
            return false;
        }
        return tmp.hasNativeAd();
    }

    public static AdLoadListener getLoadListener(String unitId) {
        if (loadListeners == null) {
            return null;
        }
        if (!loadListeners.containsKey(unitId)) {
            return null;
        }
        return loadListeners.get(unitId);
    }

    /**
     * Never returns null and hands back the live inner map, so changes the caller makes to it land
     * in the cache.
     */
    public static Map<String, AdListener> getAdListeners(String unitId) {
        if (adListeners == null) {
            adListeners = new HashMap<String, Map<String, AdListener>>();
        }
        Map<String, AdListener> tmp = adListeners.get(unitId);
        if (tmp == null) {
            tmp = new HashMap<String, AdListener>();
            adListeners.put(unitId, tmp);
        }

        return tmp;
    }

    /**
     * The listener of the ad of a unit being shown, by unit id; null clears it.
     */
    private static Map<String, AdShowListener> showListeners = new HashMap<String, AdShowListener>();

    /**
     * Passing null removes the unit's show listener instead of storing null.
     */
    public static void setShowListener(String unitId, AdShowListener listener) {
        if (listener == null) {
            showListeners.remove(unitId);
        } else {
            showListeners.put(unitId, listener);
        }
    }

    public static AdShowListener getShowListener(String unitId) {
        return showListeners.get(unitId);
    }
}
