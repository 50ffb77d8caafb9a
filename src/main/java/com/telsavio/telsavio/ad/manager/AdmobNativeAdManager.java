/*
 * Builds native ad loaders for a single lazily created manager instance, turning each ad unit
 * description into a loader through createPlatform.
 */
package com.telsavio.telsavio.ad.manager;

/**
 * admob原生
 */
public class AdmobNativeAdManager extends CommonAdManager {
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
    public com.telsavio.telsavio.ad.platform.BaseAdPlatform createPlatform(adolescent.AdUnit meta) {
        com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeLoader platform = null;
        // Only id 700001 yields a loader, and only when its unit passes AdUnitUtil.isValid; any
        // other id, or an invalid unit, returns null.
        switch (meta.getId()) {
            case 700001:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getUnit())) {
                    platform = new com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeLoader();
                }
                break;
        }
        if (platform == null) return null;
        return applyCloudItem(platform, meta);
    }
}
