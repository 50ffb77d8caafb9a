/*
 * Starts an interstitial load for one ad unit. doLoad checks for an Activity, makes a fresh UUID
 * session id and publishes it to InterstitialHolder.currentCacheId, then hands off to the inner
 * Loader. Loader keeps the Activity weakly, along with the listener and scenes, and registers a
 * no-op LoadCallback in InterstitialRegistry. fillAdObject builds or reuses an InterstitialBean,
 * initializes it from this platform's unit id, type and weight, and reports it through
 * AdLoadListener.onAdLoaded.
 */
package com.telsavio.telsavio.ad.platform.is.intersitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class InterstitialAd extends BaseAdPlatform {

    private Loader loader;
    private String sessionId;
    private boolean repeating;

    /**
     * Shared LoadCallback whose onLoad body is empty, so when InterstitialRegistry.resumePending
     * invokes it nothing is reported for this ad.
     */
    private LoadCallback emptyCallback;

    {
        emptyCallback = new LoadCallback() {
            @Override
            public void onLoad(@NonNull Context context, BaseAdObject adObject, String scenes, AdLoadListener listener, String cacheId) {

            }
        };
        loader = new Loader();
    }

    @Override
    public void doLoad(final Context context, AdLoadListener listener, String scenes) {
        // Non-Activity contexts end the call silently, before the session id or the holder's cache
        // id change.
        if (!(context instanceof Activity))
            return;
        sessionId = UUID.randomUUID().toString();
        // Written before Loader checks the ad unit id, so an empty id still replaces the holder's
        // cache id.
        InterstitialHolder.currentCacheId = sessionId;
        loader.load((Activity)context, scenes, getAdUnitId(), listener);
    }

    private void fillAdObject(@NonNull Context context, BaseAdObject adObject, String scenes,
                                     AdLoadListener listener, String cacheId) {
        // A null adObject gets a new InterstitialBean; either way initAd overwrites its item, unit
        // id, type and weight.
        if (adObject == null)
            adObject = new InterstitialBean();
        adObject.initAd(new Object(), getAdUnitId(), getAdPlatformType(),getAdPlatformWeight());
        if (listener != null)
            listener.onAdLoaded(context, adObject, getAdPlatformType(), getAdPlatformWeight());
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }

    private class Loader {

        /**
         * The WeakReference lets the Activity be garbage collected while this load is recorded.
         */
        private WeakReference<Activity> activityRef;
        private AdLoadListener listener;
        private String scenes;

        private void load(@NonNull Activity context, String scenes, final String adUnitId,
                                  @NonNull final AdLoadListener listener) {
            if (TextUtils.isEmpty(adUnitId))
                return;
            this.activityRef = new WeakReference<>(context);
            this.listener = listener;
            this.scenes = scenes;

            // Registers under getAdUnitId(), which in the doLoad path equals the adUnitId
            // parameter; the registry resets that entry to loading.
            InterstitialRegistry.load(getAdUnitId(), emptyCallback);
        }

    }
}
