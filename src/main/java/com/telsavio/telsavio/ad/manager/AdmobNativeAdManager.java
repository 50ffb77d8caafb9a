package com.telsavio.telsavio.ad.manager;

/**
 * admob原生
 */
public class AdmobNativeAdManager extends StandardAdManager {
    private static AdmobNativeAdManager instance;

    public AdmobNativeAdManager() {
        super(700000);
    }

    public synchronized static AdmobNativeAdManager getInstance() {
        if (instance == null) {
            instance = new AdmobNativeAdManager();
        }
        return instance;
    }

    @Override
    public com.telsavio.telsavio.ad.platform.BaseAdPlatform createPlatform(AdSceneConfig.PlatformConfig meta) {
        com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeAdPlatform platform = null;
        // Only one platform type is accepted, and only with a valid ad unit id. Anything else
        // gives null, so no platform is configured.
        switch (meta.getPlatformType()) {
            case 700001:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getAdUnitId())) {
                    platform = new com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeAdPlatform();
                }
                break;
        }
        if (platform == null) return null;
        return configurePlatform(platform, meta);
    }
}
