/*
 * Names for cache storage spaces; storageName("42") returns "base_storage_42", and COMMON follows
 * the same form for the shared space.
 */
package com.telsavio.telsavio.cache;

/**
 * 缓存 常量
 */
public class CacheConstants {
    public static final String BASE_PREFIX = "base_storage_";

    /**
     * 当前应用 公共
     */
    public static final String COMMON = "base_storage_common";

    /**
     * 缓存空间名
     */
    public static String storageName(String id) {
        return BASE_PREFIX + id;
    }
}
