package com.telsavio.telsavio.ad.manager;

import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.platform.admob.interstitial.AdmobInterstitialVariantOne;
import com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeLoader;
import com.telsavio.telsavio.ad.platform.adx.interstitial.AdxInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.is.intersitial.InterstitialAd;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioPushPlatformImpl;
import com.telsavio.telsavio.util.AdUnitUtil;

import java.util.HashMap;
import java.util.Map;

import adolescent.AdUnit;

/**
 * Manager for interstitial ads, one instance per scene: 100000 (common interstitial units) and
 * 200000 (extra interstitial units). A unit's id is the scene plus its platform code: 1 AdMob,
 * 5 TelsaVio house ad, 6 IronSource, 9 Ad Manager, 11 AdMob native shown full screen.
 */
public class InterstitialAdManager extends CommonAdManager {
    public static final int SCENE_COMMON = 100000;
    public static final int SCENE_EXTRA = 200000;

    private static final Map<Integer, InterstitialAdManager> instances = new HashMap<>();

    public InterstitialAdManager(int sceneType) {
        super(sceneType);
    }

    public InterstitialAdManager() {
        this(SCENE_COMMON);
    }

    /**
     * Creates one shared instance on first use, under a lock.
     */
    public static synchronized InterstitialAdManager getInstance() {
        return getInstance(SCENE_COMMON);
    }

    public static synchronized InterstitialAdManager getInstance(int sceneType) {
        InterstitialAdManager instance = instances.get(sceneType);
        if (instance == null) {
            instance = new InterstitialAdManager(sceneType);
            instances.put(sceneType, instance);
        }
        return instance;
    }

    @Override
    public BaseAdPlatform createPlatform(AdUnit meta) {
        BaseAdPlatform interstitialAdPlatform = null;
        // Both AdMob codes need a valid unit id, while the others always build. Unlisted codes
        // give null.
        switch (meta.getId() - adType) {
            case 5:
                interstitialAdPlatform = new TelsaVioPushPlatformImpl();
                break;
            case 1:
                if (AdUnitUtil.isValid(meta.getUnit())) {
                    interstitialAdPlatform = new AdmobInterstitialVariantOne();
                }
                break;
            case 9:
                interstitialAdPlatform = new AdxInterstitialPlatform();
                break;
            case 6:
                interstitialAdPlatform = new InterstitialAd();
                break;
            case 11:
                if (AdUnitUtil.isValid(meta.getUnit())) {
                    interstitialAdPlatform = new AdmobNativeLoader();
                }
                break;
            default:
                break;
        }

        if (interstitialAdPlatform == null) {
            return null;
        }
        return applyCloudItem(interstitialAdPlatform, meta);
    }
}
