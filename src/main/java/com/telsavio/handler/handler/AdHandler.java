/*
 * Alias that passes the preload call to InterstitialAdHandler.refreshAds with the context and
 * scene unchanged.
 */
package com.telsavio.handler.handler;

import android.content.Context;

/**
 * The interstitial handler under the name the app's start calls to preload.
 */
public class AdHandler extends InterstitialAdHandler {
    public static void loadAd(Context context, String adScenes) {
        refreshAds(context, adScenes);
    }
}
