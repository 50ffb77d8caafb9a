/*
 * Feed variant of the push platform that keeps all the inherited loading and only returns the unit
 * id and platform type fields.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

public class TelsaVioFeedPlatform extends TelsaVioPushPlatform {

    @Override
    public String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return this.adPlatformType;
    }
}
