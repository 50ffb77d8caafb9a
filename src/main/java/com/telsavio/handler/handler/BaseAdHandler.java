/*
 * Maps the names that the rewarded, native and banner handlers call onto AdFrequencyController's
 * static limit, click and show-state methods, and adds a per-scene failure tally. Every member is
 * static, so all subclasses share the superclass state and this class's map.
 */
package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;

import com.telsavio.telsavio.listener.RewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the rewarded, native and banner handlers: AdFrequencyController's limits under the names
 * these handlers call.
 */
public class BaseAdHandler extends AdFrequencyController {
    /** Failed shows per scene, in this process. */
    private static final Map<String, Integer> failCounts = new HashMap<>();

    public static boolean isOverClickLimit(String adScenes) {
        return isClickLimited(adScenes);
    }

    /**
     * Asks the same isClickLimited as isOverClickLimit, so one limit blocks both showing and
     * loading for a scene.
     */
    public static boolean isLoadBlocked(String adScenes) {
        return isClickLimited(adScenes);
    }

    public static void recordAdClick(String adScenes) {
        recordFastClick(adScenes);
    }

    /**
     * Synchronized on the class, so failures reported from different threads don't lose increments
     * on the shared HashMap.
     */
    public static synchronized void increaseFailCount(String adScenes) {
        Integer count = failCounts.get(adScenes);
        // An absent scene starts at 1 and later failures add one, e.g. absent gives 1, then 2,
        // then 3; entries are never removed here.
        failCounts.put(adScenes, count == null ? 1 : count + 1);
    }

    /** A full-screen ad came up: the hot splash waits and a leave during it counts as a click. */
    public static void reportShowResult(RewardedAdListener listener, String adCacheId, String adPlatformType,
                                        String adUnitId, String adScenes) {
        // Passes all five values unchanged to AdFrequencyController.dispatchShowResult.
        dispatchShowResult(listener, adCacheId, adPlatformType, adUnitId, adScenes);
    }

    /** The full-screen ad went away. */
    public static void resetCounters() {
        resetShowState();
    }

    /** Whether the primary rewarded cache is refilled first (else the alternative). */
    public static boolean isAdSequenceEnabled() {
        // Hard-wired to true, so the primary cache is always refilled first.
        return true;
    }

    /** Nothing of the handler's own covers the activity: the ad service's screen closes itself. */
    public static void dismissAd(Activity activity) {
    }

    /** The ad state lives in the managers, which reload on close; nothing more to update. */
    public static void updateAdState(Context context) {
    }
}
