/*
 * Alias that passes the start-up preload to RewardedAdHandler.ensureLoaded with the same context
 * and scene.
 */
package com.telsavio.handler.handler;

import android.content.Context;

/**
 * The rewarded handler under the name the app's start calls to preload.
 */
public class RewardAdHandler extends RewardedAdHandler {
    public static void loadAd(Context context, String adScenes) {
        ensureLoaded(context, adScenes);
    }
}
