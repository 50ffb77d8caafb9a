package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.telsavio.telsavio.ad.bean.INativeAdObject;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeAdPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioNativePlatform;
import com.telsavio.telsavio.cloud.CloudManager;
import com.telsavio.telsavio.listener.AdDisplayListener;
import com.telsavio.telsavio.util.AdPlatformUtil;

import adconfig.AdCloudItem;

/**
 * Manager for native ads. Scene type 140000 is the one getCloudItems maps to the native cloud
 * items.
 */
public class NativeAdManager extends CommonAdManager {
    public NativeAdManager() {
        super(140000);
    }

    private static NativeAdManager instance;

    /**
     * Creates one shared instance on first use.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public AdBasePlatform createPlatform(AdCloudItem meta) {
        AdBasePlatform nativeAdPlatform = null;
        // Type 140001 needs a supported unit id, and 140002 always builds a platform. Other types
        // return null and are skipped.
        switch (meta.getAdType()) {
            case 140001:
                if (AdPlatformUtil.isSupported(meta.getAdUnitId())) {
                    nativeAdPlatform = new AdmobNativeAdPlatform();

                }
                break;
            case 140002:
                nativeAdPlatform = new TelsavioNativePlatform();
                break;
            default:
                break;
        }
        if (nativeAdPlatform == null) {
            return null;
        }
        AdBasePlatform adBasePlatform = applyCloudItem(nativeAdPlatform, meta);
        return adBasePlatform;
    }

    public void showNative(Context context, String adScenes, ViewGroup adViewContainer, AdDisplayListener listener) {
        // The cast requires every cached ad to implement INativeAdObject. getAd consumes the ad,
        // and with an empty cache nothing is shown.
        INativeAdObject nativeAdObject = (INativeAdObject) getAd(context);
        if (nativeAdObject != null) {
            nativeAdObject.showAd(context, adScenes, adViewContainer, listener);
        }
    }

    @Override
    public int getMinCacheCount() {
        // The cache-full check uses the native cache count instead of the common one.
        return CloudManager.getInstance().getCloudConfig().getNativeCacheCount();
    }

    public void showNativeWithLayout(Context context, String adScenes, ViewGroup adViewContainer, @LayoutRes int layoutId, AdDisplayListener listener) {
        INativeAdObject nativeAdObject = (INativeAdObject) getAd(context);
        if (nativeAdObject != null) {
            nativeAdObject.showAdWithLayout(context, adScenes, adViewContainer, layoutId, listener);
        }
    }
}
