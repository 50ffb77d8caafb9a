/*
 * Builds store keys by joining a prefix with a key's string form.
 */
package com.telsavio.telsavio.cache;

/**
 * Key prefixes of the ad SDK's values in the store: every key starts with "sp_" (shared
 * preferences) so the store routes it.
 */
public final class CacheKeys {
    public static final String PREFIX = "sp_key_ad_";
    /** The downloaded file of an image, by its URL. */
    public static final String IMAGE_KEY_PREFIX = PREFIX + "img_";
    /** When an ad of a platform was last shown. */
    public static final String LAST_SHOW_TIME = PREFIX + "last_show_time_";

    private CacheKeys() {
    }

    /**
     * This is plain concatenation: build(LAST_SHOW_TIME, "admob") gives
     * "sp_key_ad_last_show_time_admob", and a null key appends "null".
     */
    public static String build(String prefix, Object key) {
        return prefix + key;
    }
}
