/*
 * Subclass that exposes the inherited interstitial show under two entry-point names, so the splash
 * page and the interstitial callers go down one show path.
 */
package com.telsavio.handler.handler;

import android.app.Activity;

import com.telsavio.telsavio.listener.AdShowListener;

/**
 * The interstitial handler under the names the hot splash page and the running hint call; no
 * splash format exists, so the splash shows an interstitial.
 */
public class AdDisplayHandler extends InterstitialAdHandler {
    /**
     * Same path as showInterstitialAd: both pass their arguments unchanged to the inherited
     * showAd.
     */
    public static void showSplashAd(Activity activity, String adScenes, AdShowListener listener) {
        showAd(activity, adScenes, listener);
    }

    public static void showInterstitialAd(Activity activity, String adScenes, AdShowListener listener) {
        showAd(activity, adScenes, listener);
    }
}
