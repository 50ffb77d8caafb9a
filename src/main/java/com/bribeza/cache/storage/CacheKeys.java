/*
 * Key prefixes for the storage layer. CacheStorageImpl sends keys starting with "file" to file
 * storage and keys starting with "sp" to shared preferences, so every prefix here falls under one
 * of the two.
 */
package com.bribeza.cache.storage;

import android.text.TextUtils;

import java.security.InvalidParameterException;

public class CacheKeys extends CacheKeyConstants {

    public static final String FILE_KEY_PREFIX = "file_key_";

    public static final String FILE_CLOUD_PREFIX = "file_key_cloud_";

    public static final String FILE_INSTALL_PREFIX = "file_key_install_";

    public static final String SP_AUTH_USER = "sp_key_auth_user";

    public static final String SP_CORE_PREFIX = "sp_key_core_";

    public static final String SP_APP_PREFIX = "sp_key_app_";

    public static final String SP_AUTH_PREFIX = "sp_key_auth_";

    public static final String SP_CREDIT_PREFIX = "sp_key_credit_";

    public static final String SP_COMMON_PREFIX = "sp_key_common_";

    public static final String SP_INSTALL_PREFIX = "sp_key_install_";


    public static final String SP_IMG_CACHE_PREFIX = KET_SPACE_SP_IMG_CACHE;

    public static final String SP_INVITE_PREFIX = "sp_key_invite_";



    /**
     * Joins prefix and key: ("sp_key_app_", "theme") gives "sp_key_app_theme". If either argument
     * is null or empty, it throws InvalidParameterException.
     */
    public static String optCacheKey(String prefix, String key) {
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(key))
            throw new InvalidParameterException();
        return prefix + key;
    }
}
