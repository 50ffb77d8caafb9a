/*
 * Static per-ad-unit table of RewardState, created lazily on the first load. load marks a unit as
 * loading with the current time and stores its callback, and isLoaded and isLoading answer false
 * for unknown units. resumePending fires each non-null stored callback with one shared set of
 * arguments, flags each state loaded and removes the entry. reset clears the flags of all
 * remaining entries.
 */
package com.telsavio.telsavio.ad.platform.is.reward;

import android.content.Context;

import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.listener.AdLoadListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardRegistry {

    public static HashMap<String, RewardState> states;

    private static RewardState stateOf(String adUnitId) {
        // A null map or an unknown unit gives null, which isLoaded and isLoading turn into false.
        if (states==null || !states.containsKey(adUnitId))
            return null;
        return states.get(adUnitId);
    }

    public static boolean isLoaded(String adUnitId) {
        RewardState state = stateOf(adUnitId);
        if (state == null) {
            return false;
        } else {
            return state.isLoaded();
        }
    }

    public static void load(String adUnitId, LoadCallback listener) {
        if (states==null)
            states = new HashMap<>();
        RewardState state = stateOf(adUnitId);
        if (state==null)
            states.put(adUnitId, state = new RewardState());
        // setLoaded zeroes loadTime, so it must run before setLoading stamps the start time;
        // swapped, isLoading would see loadTime 0 and report false.
        state.setLoaded(false);
        state.setLoading(true, System.currentTimeMillis());
        state.setListener(listener);
    }

    public static boolean isLoading(String adUnitId) {
        RewardState state = stateOf(adUnitId);
        if (state == null) {
            return false;
        } else {
            return state.isLoading();
        }
    }

    public static void resumePending(Context context, BaseAdObject adObject, String scenes,
                                     AdLoadListener listener, String cacheId) {
        if (states == null || states.size()== 0)
            return;
        Iterator<Map.Entry<String, RewardState>> iterator = states.entrySet().iterator();
        while (iterator.hasNext()) {
            RewardState state = iterator.next().getValue();
            LoadCallback callback = state.getListener();
            if (callback != null) {
                callback.onLoad(context, adObject, scenes, listener, cacheId);
            }
            state.setLoading(false, 0);
            state.setLoaded(true);
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the map.
            iterator.remove();
        }
    }

    public static void reset() {
        if (states == null || states.size()== 0)
            return;
        for (Map.Entry<String, RewardState> next : states.entrySet()) {
            RewardState state = next.getValue();
            state.setLoading(false, 0);
            state.setLoaded(false);
        }
    }

}
