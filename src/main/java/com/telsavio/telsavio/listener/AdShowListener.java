/*
 * Every callback has an empty default, so implementers override only the events they care about.
 * onAdShowFailed adds the error code and message of a show that could not happen.
 */
package com.telsavio.telsavio.listener;

/**
 * Told what happens to an ad while it is shown. Every ad kind (full screen, native, house ad)
 * reports through these names, each with the ad's cache id, platform type and unit id.
 */
public interface AdShowListener {
    default void onAdShown(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onAdImpression(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onAdClicked(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onAdClosed(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onAdShowFailed(String adCacheId, String adPlatformType, String adUnitId, int errorCode, String errorMsg) {
    }
}
