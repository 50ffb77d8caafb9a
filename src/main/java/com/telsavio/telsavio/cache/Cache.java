/*
 * Static front for a single CacheStore: init builds the store from a CacheBuilder and sets up the
 * file-backed cache, and each other method forwards to that store. Until the store is assigned it
 * stays null, so reads return their defaults or null and writes and removals return false. Keys
 * are routed by prefix, spPrefix for preference storage and filePrefix for file storage.
 */
package com.telsavio.telsavio.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 缓存
 */
public class Cache {

    /**
     * Keys built with these prefixes pass CacheStoreImpl's routing checks, which look only at "sp"
     * and "file".
     */
    public static String spPrefix = "sp_";
    public static String filePrefix = "file_";

    private static CacheStore store;

    public static void init(Context context) {
        // Any failure here, including from the cipher or the file cache, is only printed; if it
        // happens before the store is assigned, the store stays null.
        try {
            CacheBuilder builder = new CacheBuilder(context);
            store = new CacheStoreImpl(builder);
            com.bribeza.cache.storage.storage.PersistenceCache.init(context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 将对象转换为字符串
     */
    public static <T> String encode(T value) {
        // Encoding and decoding exist only on CacheStoreImpl, so any other store, or none, gives
        // null.
        if (store instanceof CacheStoreImpl) {
            return ((CacheStoreImpl) store).encodeValue(value);
        }
        return null;
    }

    /**
     * 将字符串转换为对象
     */
    public static <T> T decode(String value, Class classValue) {
        if(store instanceof CacheStoreImpl) {
            return ((CacheStoreImpl) store).decodeValue(value, classValue);
        }
        return null;
    }

    public static boolean contains(String key) {
        if (store != null) {
            return store.contains(key);
        }
        return false;
    }

    public static boolean remove(String key) {
        if (store != null) {
            return store.remove(key);
        }
        return false;
    }

    /**
     * 存
     */
    public static <T> boolean put(String key,@NonNull T value) {
        return putValue(key, value, false);
    }

    public static <T> boolean putValue(String key,@NonNull T value, boolean encrypt) {
        if (store != null) {
            return store.put(key, value, encrypt);
        }
        return false;
    }

    /**
     * 取
     */
    public static String getString(String key,@NonNull String defaultValue) {
        String value = read(key, String.class);
        // An empty value or the literal text "null" also counts as missing, so a stored "null"
        // returns defaultValue.
        return (TextUtils.isEmpty(value) || "null".equals(value)) ? defaultValue : value;
    }

    public static int getInt(String key,@NonNull int defaultValue) {
        Integer value = read(key, Integer.class);
        // For example getInt("sp_count", 5) with nothing stored reads null and returns 5.
        return value == null ? defaultValue: value;
    }

    public static long getLong(String key, @Nullable long defaultValue) {
        Long value = read(key, Long.class);
        return value == null ? defaultValue : value;
    }

    public static Float getFloat(String key,@NonNull float defaultValue) {
        Float value = read(key, Float.class);
        return value == null ? defaultValue : value;
    }

    public static Double getDouble(String key,@NonNull double defaultValue) {
        Double value = read(key, Double.class);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = read(key, Boolean.class);
        return value == null ? defaultValue : value;
    }

    public static <T> T get(String key, T defaultValue, Class valueClass) {
        if(store != null) {
            return store.get(key, defaultValue, valueClass);
        }
        return defaultValue;
    }

    private static <T> T read(String key, Class valueClass) {
        if (store != null) {
            return store.read(key, valueClass);
        }
        return null;
    }
}
