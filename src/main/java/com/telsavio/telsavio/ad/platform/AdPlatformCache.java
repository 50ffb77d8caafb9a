/*
 * Process-wide singleton mapping an ad platform id string to one stored value, with the map
 * created on the first put. Only the first value put for an id is kept, and get returns null for
 * an unknown id or before any put.
 */
package com.telsavio.telsavio.ad.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformCache<T> {

    private static AdPlatformCache instance = null;
    private Map<String, T> ad;

    public synchronized static AdPlatformCache getInstance() {
        if (instance == null) {
            instance = new AdPlatformCache();
        }
        return instance;
    }

    /**
     * The Context argument is not used in the lookup.
     */
    public T get(Context mContext, String yearsAdPlatformId) {
        if (ad != null) {
            if (ad.containsKey(yearsAdPlatformId)) {
                return ad.get(yearsAdPlatformId);
            }
        }
        return null;
    }

    public void put(String yearsAdPlatformId, T t) {
        if (ad == null) {
            ad = new HashMap<>();
        }
        if (ad.containsKey(yearsAdPlatformId)) {
            return;
        }
        ad.put(yearsAdPlatformId, t);
    }
}
