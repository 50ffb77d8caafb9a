package com.telsavio.telsavio.ad.manager;

import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.ad.platform.admob.interstitial.AdmobInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeAdViewPlatform;
import com.telsavio.telsavio.ad.platform.adx.interstitial.AdxInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.is.intersitial.IsInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioInterstitialPlatform;
import com.telsavio.telsavio.cloud.CloudManager;
import com.telsavio.telsavio.helper.AdHelper;
import com.telsavio.telsavio.util.AdPlatformUtil;

import adconfig.AdCloudItem;

/**
 * Manager for interstitial ads. The default scene 100000 selects the interstitial cloud items, and
 * another scene type reads a different cloud list with the same platform mapping.
 */
public class InterstitialAdManager extends CommonAdManager {
    private AdHelper helper;

    public InterstitialAdManager(int sceneType) {
        super(sceneType);
    }

    public InterstitialAdManager() {
        this(100000);
    }

    private static InterstitialAdManager instance;

    private int getCacheTimeout() {
        return CloudManager.getInstance().getCloudConfig().getInterstitialTimeout();
    }

    /**
     * Creates one shared instance on first use, under a lock.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    @Override
    public AdBasePlatform createPlatform(AdCloudItem meta) {
        AdBasePlatform interstitialAdPlatform = null;
        // Types 100001 and 100011 need a supported unit id, while 100005, 100009 and 100006 always
        // build. Only 100001 ads count in isCacheFull and hasValidAd.
        switch (meta.getAdType()) {
            case 100005:
                interstitialAdPlatform = new TelsavioInterstitialPlatform();
                break;
            case 100001:
                if (AdPlatformUtil.isSupported(meta.getAdUnitId())) {
                    interstitialAdPlatform = new AdmobInterstitialPlatform();
                }
                break;
            case 100009:
                interstitialAdPlatform = new AdxInterstitialPlatform();
                break;
            case 100006:
                interstitialAdPlatform = new IsInterstitialPlatform();
                break;
            case 100011:
                if (AdPlatformUtil.isSupported(meta.getAdUnitId())) {
                    interstitialAdPlatform = new AdmobNativeAdViewPlatform();
                }
                break;
            default:
                break;
        }

        if (interstitialAdPlatform == null) {
            return null;
        }
        AdBasePlatform adBasePlatform = applyCloudItem(interstitialAdPlatform, meta);
        return adBasePlatform;
    }
}
