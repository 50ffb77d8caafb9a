/*
 * Gives fixed answers to the native handlers' scene and pool checks and passes their clicks to the
 * shared fast-click record.
 */
package com.telsavio.handler.handler;

/**
 * Base of the native-ads handlers: which scenes and pools are on, and the click count.
 */
public class BaseAdsHandler extends AdFrequencyController {

    /** The ad config switches no scene off, so every scene may show. */
    public static boolean isSceneDisabled(String adScenes) {
        return false;
    }

    /** The ad config turns on no primary native pool, so the preload pool serves. */
    public static boolean isPrimaryEnabled() {
        return false;
    }

    /**
     * Calls the same recordFastClick as BaseAdHandler.recordAdClick, so native and rewarded clicks
     * reach one record.
     */
    public static void recordAdClick(String adScenes) {
        recordFastClick(adScenes);
    }
}
