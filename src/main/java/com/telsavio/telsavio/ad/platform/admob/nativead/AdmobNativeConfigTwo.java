package com.telsavio.telsavio.ad.platform.admob.nativead;

/**
 * Native unit config that returns the inherited type and id unchanged.
 */
public class AdmobNativeConfigTwo extends AdmobNativeConfig {

    @Override
    public String getAdUnitType() {
        return adUnitType;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
