/*
 * Carries one creative's texts, image URLs, target package, landing URL and click type. It travels
 * by Java serialization inside the full-screen launch wrapper. Only platformType and weight have
 * setters, so they are the values code may stamp on a bean after it is built.
 * TelsaVioNativeAdObject does this with the platform type before a launch.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.io.Serializable;

/**
 * One house-ad creative as the ad server and the app config give it. pushType says what a click
 * opens: 1 Play or the in-app browser, 2 the browser, 3 the in-app browser with ad params, 4 the
 * landing page with the advertising id.
 */
public class TelsaVioPushBean implements Serializable {
    /**
     * cid is public and also has a getter, so other code can read or overwrite it directly.
     */
    public String cid;
    private int pushType;
    private String landingUrl;
    private String pkg;
    private String logoUrl;
    private String smallImgUrl;
    private String midImgUrl;
    private String pushTitle;
    private String pushDesc;
    private String btnDesc;
    private String platformType;
    private int weight;

    public String getCid() {
        return cid;
    }

    public int getPushType() {
        return pushType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public String getMidImgUrl() {
        return midImgUrl;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushDesc() {
        return pushDesc;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
