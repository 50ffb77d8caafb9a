/*
 * Both callbacks have empty defaults, so an implementer overrides only the outcome it needs.
 * errorCode, errorMsg and domain describe a failed load.
 */
package com.telsavio.telsavio.listener;

import android.content.Context;

import com.telsavio.telsavio.ad.bean.BaseAdObject;

/**
 * Told of each platform load: the loaded ad with its platform type and weight, or the failure.
 */
public interface AdLoadListener {
    default void onAdLoaded(Context context, BaseAdObject adObject, String adPlatformType, int weight) {
    }

    default void onAdLoadFailed(Context context, String adPlatformType, String adUnitId, int errorCode, String errorMsg, String domain) {
    }
}
