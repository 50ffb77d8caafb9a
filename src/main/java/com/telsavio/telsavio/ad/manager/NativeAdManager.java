package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.telsavio.telsavio.ad.bean.INativeAdObject;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeLoader;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioPushPlatformImpl;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.util.AdUnitUtil;

import java.util.HashMap;
import java.util.Map;

import adolescent.AdUnit;

/**
 * Manager for native ads, one instance per scene: 140000 (extra native units: 140001 AdMob,
 * 140002 TelsaVio) and 400000 (common native units: 400001 TelsaVio, 400002 AdMob). It renders an
 * ad into a container.
 */
public class NativeAdManager extends CommonAdManager {
    public static final int SCENE_EXTRA = 140000;
    public static final int SCENE_COMMON = 400000;

    private static final Map<Integer, NativeAdManager> instances = new HashMap<>();

    public NativeAdManager(int sceneType) {
        super(sceneType);
    }

    public NativeAdManager() {
        this(SCENE_EXTRA);
    }

    /**
     * Creates one shared instance on first use.
     */
    public static synchronized NativeAdManager getInstance() {
        return getInstance(SCENE_EXTRA);
    }

    public static synchronized NativeAdManager getInstance(int sceneType) {
        NativeAdManager instance = instances.get(sceneType);
        if (instance == null) {
            instance = new NativeAdManager(sceneType);
            instances.put(sceneType, instance);
        }
        return instance;
    }

    @Override
    public BaseAdPlatform createPlatform(AdUnit meta) {
        BaseAdPlatform nativeAdPlatform = null;
        // The AdMob code needs a valid unit id, and the TelsaVio code always builds a platform.
        // Other codes return null and are skipped.
        int admobId = adType == SCENE_COMMON ? 400002 : 140001;
        int telsavioId = adType == SCENE_COMMON ? 400001 : 140002;
        if (meta.getId() == admobId) {
            if (AdUnitUtil.isValid(meta.getUnit())) {
                nativeAdPlatform = new AdmobNativeLoader();
            }
        } else if (meta.getId() == telsavioId) {
            nativeAdPlatform = new TelsaVioPushPlatformImpl();
        }
        if (nativeAdPlatform == null) {
            return null;
        }
        return applyCloudItem(nativeAdPlatform, meta);
    }

    public void showNativeAd(Context context, String adScenes, ViewGroup adViewContainer, AdShowListener listener) {
        // The cast requires every cached ad to implement INativeAdObject. getAd consumes the ad,
        // and with an empty cache nothing is shown and the listener is not called.
        INativeAdObject nativeAdObject = (INativeAdObject) getAd(context);
        if (nativeAdObject != null) {
            nativeAdObject.showInContainer(context, adScenes, adViewContainer, listener);
        }
    }

    @Override
    public int getMinCacheCount() {
        // The limit is read from the cloud config on every call, so a changed value applies
        // without a new manager.
        return CloudConfigManager.getInstance().getAdConfig().getAdNativeMaxCacheCount();
    }

    public void showNativeAdWithLayout(Context context, String adScenes, ViewGroup adViewContainer, @LayoutRes int layoutId, AdShowListener listener) {
        INativeAdObject nativeAdObject = (INativeAdObject) getAd(context);
        if (nativeAdObject != null) {
            nativeAdObject.showInContainerWithLayout(context, adScenes, adViewContainer, layoutId, listener);
        }
    }
}
