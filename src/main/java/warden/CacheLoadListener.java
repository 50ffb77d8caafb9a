/*
 * One method, taking the context, the loaded ad, its platform type and priority, so a lambda can
 * implement it.
 */
package warden;

import android.content.Context;

import com.telsavio.telsavio.ad.bean.BaseAdObject;

/**
 * Told once of the next interstitial that a preload put in a cache (InterstitialAdHandler).
 */
public interface CacheLoadListener {
    void onCacheLoaded(Context context, BaseAdObject adObject, String platformType, int priority);
}
