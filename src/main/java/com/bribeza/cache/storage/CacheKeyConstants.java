/*
 * Holds the prefix for image cache entries; its "sp" start sends them to shared preferences.
 */
package com.bribeza.cache.storage;

/**
 * Base of the cache key classes. Like every key prefix, the values start with "sp" or "file".
 */
public class CacheKeyConstants {

    public static final String KET_SPACE_SP_IMG_CACHE = "sp_key_img_cache_";
}
