/*
 * Holds the preload-success callback, which receives the context, the loaded ad, its platform type
 * and its priority.
 */
package com.telsavio.handler.handler;

import android.content.Context;

import com.telsavio.telsavio.ad.bean.BaseAdObject;

/**
 * Listeners the rewarded handlers tell of their preloads.
 */
public class AdSceneListeners {
    public interface OnAdLoadSceneListener {
        void onAdLoaded(Context context, BaseAdObject adObject, String platformType, int priority);
    }
}
