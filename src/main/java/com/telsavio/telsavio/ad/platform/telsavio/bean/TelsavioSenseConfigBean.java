/*
 * Pairs one platform id with its weighted creative entries. With no setter or initializer, the
 * list stays null unless reflection sets it.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.util.List;

/**
 * Which creatives a house-ad platform id may show, each with its weight.
 */
public class TelsavioSenseConfigBean {
    private int platformId;
    private List<TelsaVioPlatformConfig> plafromConfigs;

    public int getPlatformId() {
        return platformId;
    }

    public List<TelsaVioPlatformConfig> getPlafromConfigs() {
        return plafromConfigs;
    }
}
