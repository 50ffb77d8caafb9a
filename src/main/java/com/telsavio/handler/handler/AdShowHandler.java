/*
 * Thin subclass exposing InterstitialAdHandler's static loading flag and cache check, so every
 * subclass sees the same values.
 */
package com.telsavio.handler.handler;

import android.content.Context;

/**
 * The interstitial handler under the name the hot-start screen calls.
 */
public class AdShowHandler extends InterstitialAdHandler {
    /** Whether an interstitial preload is in flight (started and not yet answered). */
    public static boolean isAdLoading() {
        return adLoading;
    }

    public static boolean hasCachedAd(Context context) {
        return hasAnyCache(context);
    }
}
