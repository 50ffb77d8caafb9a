/*
 * Concrete Admob interstitial platform whose getters return the stored unit id and type unchanged.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

public class AdmobInterstitialVariantOne extends AdmobInterstitialBase {
    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }
}
