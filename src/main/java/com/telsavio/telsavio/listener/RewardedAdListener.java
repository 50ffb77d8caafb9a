/*
 * Adds two more empty-default callbacks. onAdError carries only an error code, unlike
 * onAdShowFailed, which also has a message.
 */
package com.telsavio.telsavio.listener;

/**
 * The rewarded handlers' show listener: the rewarded ad's events plus its opening (the full-screen
 * ad came up) and an error that stopped the show.
 */
public interface RewardedAdListener extends RewardAdShowListener {
    default void onAdOpened(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onAdError(String adCacheId, String adPlatformType, String adUnitId, int errorCode) {
    }
}
