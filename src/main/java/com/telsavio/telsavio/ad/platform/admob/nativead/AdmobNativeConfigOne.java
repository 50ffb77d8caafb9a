/*
 * Returns the inherited adPlatformType and adUnitId fields from the overridden platform getters.
 */
package com.telsavio.telsavio.ad.platform.admob.nativead;

public class AdmobNativeConfigOne extends NativeAdPlatform {
    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
