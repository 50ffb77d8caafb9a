package com.telsavio.telsavio.ad.manager;

/**
 * Manager for interstitial ads. Caching, loading and showing come from StandardAdManager; this
 * class only maps platform types.
 */
public class InterstitialAdManager extends StandardAdManager {
    private static InterstitialAdManager instance;

    public InterstitialAdManager() {
        super(200000);
    }

    public synchronized static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    @Override
    public com.telsavio.telsavio.ad.platform.BaseAdPlatform createPlatform(AdSceneConfig.PlatformConfig meta) {
        com.telsavio.telsavio.ad.platform.BaseAdPlatform platform = null;
        // Both AdMob types need a valid ad unit id. Type 200011 puts a native AdMob platform into
        // this interstitial manager. Unlisted types give null.
        switch (meta.getPlatformType()) {
            case 200001:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getAdUnitId())) { platform = new com.telsavio.telsavio.ad.platform.admob.interstitial.AdmobInterstitialPlatform();
                }
                break;
            case 200011:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getAdUnitId())) {
                    platform = new com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativePlatform();
                }
                break;
            case 200006:
                platform = new com.telsavio.telsavio.ad.platform.is.intersitial.IronSourceInterstitialPlatform();
                break;
            case 200009:
                platform = new com.telsavio.telsavio.ad.platform.adx.interstitial.AdxInterstitialPlatform();
                break;

            case 200005:
                platform = new com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform();
                break;

        }
        if (platform == null) return null;
        return configurePlatform(platform, meta);
    }
}
