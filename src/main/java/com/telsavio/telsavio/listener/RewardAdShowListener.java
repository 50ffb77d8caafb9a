/*
 * Adds three empty-default callbacks for the rewarded video's start, its completion and the
 * reward, on top of the inherited show events.
 */
package com.telsavio.telsavio.listener;

/**
 * An AdShowListener that is also told of the video and of the reward of a rewarded ad.
 */
public interface RewardAdShowListener extends AdShowListener {
    default void onVideoStarted(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onVideoCompleted(String adCacheId, String adPlatformType, String adUnitId) {
    }

    default void onRewarded(String adCacheId, String adPlatformType, String adUnitId) {
    }
}
