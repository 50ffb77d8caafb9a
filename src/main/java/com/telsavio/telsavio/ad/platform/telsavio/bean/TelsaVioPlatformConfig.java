/*
 * Holds one weighted entry of a platform's creative list. It has no setters or constructor
 * arguments, so its private fields can be set only by reflection.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

/**
 * A creative (by its cid) allowed on a platform, with its weight there.
 */
public class TelsaVioPlatformConfig {
    private String adId;
    private int weight;

    public String getAdId() {
        return adId;
    }

    public int getWeight() {
        return weight;
    }
}
