/*
 * Concrete push platform that adds only getters returning the unit id and platform type fields set
 * on the base platform.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

public class TelsaVioPushPlatformImpl extends TelsaVioPushPlatform {

    @Override
    public String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return this.adPlatformType;
    }
}
