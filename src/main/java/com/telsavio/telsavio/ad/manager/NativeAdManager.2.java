package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.telsavio.telsavio.ad.bean.INativeAdObject;

/**
 * Manager for native ads. Caching and loading come from StandardAdManager; this class maps
 * platform types and renders an ad into a container.
 */
public class NativeAdManager extends StandardAdManager {
    private static NativeAdManager instance;

    public NativeAdManager() {
        super(400000);
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public com.telsavio.telsavio.ad.platform.BaseAdPlatform createPlatform(AdSceneConfig.PlatformConfig meta) {
        com.telsavio.telsavio.ad.platform.BaseAdPlatform platform = null;
        // An unlisted type gives null. The AdMob type also needs a valid ad unit id.
        switch (meta.getPlatformType()) {
            case 400001:
                platform = new com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform();
                break;
            case 400002:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getAdUnitId())) {
                    platform = new com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativePlatform();
                }
                break;

        }
        if (platform == null) return null;
        return configurePlatform(platform, meta);
    }

    @Override
    public int getCacheLimit() {
        // The limit is read from the cloud config on every call, so a changed value applies
        // without a new manager.
        return com.telsavio.telsavio.cloud.CloudConfigManager.getInstance().getAdxEntity().getNativeCacheLimit();
    }


    public void showNativeAd(Context context, String adScenes, ViewGroup adViewContainer, com.telsavio.telsavio.listener.AdShowListener listener) {
        // The polled ad is cast to INativeAdObject, so every platform created here must yield ads
        // that implement it.
        INativeAdObject adObject = (INativeAdObject) pollAd(context);
        // With an empty cache nothing is shown and the listener is not called.
        if (adObject == null) return;
        adObject.showInView(context, adScenes, adViewContainer, listener);
    }

    public void showNativeAdWithLayout(Context context, String adScenes, ViewGroup adViewContainer, @LayoutRes int layoutId, com.telsavio.telsavio.listener.AdShowListener listener) {
        INativeAdObject adObject = (INativeAdObject) pollAd(context);
        if (adObject == null) return;
        adObject.showInViewWithLayout(context, adScenes, adViewContainer, layoutId, listener);
    }


}
