/*
 * A lazily created singleton whose static methods all go through one shared StorageBackend. The
 * first getInstance or initialize call builds a CacheBuilder, wraps it in CacheStorageImpl and
 * initializes PersistenceCache. Any Throwable raised there is only printed. The many save and get
 * variants funnel into saveWithDefault, putValue and get, and each of these checks backend for
 * null first.
 */
package com.bribeza.cache.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bribeza.cache.storage.storage.PersistenceCache;
import com.telsavio.telsavio.cache.CacheBuilder;

import underline.Callback;

/**
 * The app's one key-value and object store, over CacheStorageImpl. Keys start with "sp" (shared
 * preferences) or "file" (files). Until initialize has run, getters give their default and saves
 * give false.
 */
public class CacheStorage {
    private static CacheStorage instance;
    /**
     * Static, and set at most once, by the constructor; every static method reads it.
     */
    private static StorageBackend backend;

    private CacheStorage(Context context) {
        if (context == null) {
            throw new IllegalStateException(" context is null");
        }
        // Any failure during setup is printed and swallowed, so construction still returns.
        // Wherever backend stayed null, callers then see the not-initialized behaviour.
        try {
            if (backend == null) {
                CacheBuilder provider = new CacheBuilder(context);
                backend = new CacheStorageImpl(provider);
                PersistenceCache.init(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the instance on the first call only; context is used then and ignored afterwards.
     */
    public static CacheStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheStorage.class) {
                if (instance == null) {
                    instance = new CacheStorage(context);
                }
            }
        }
        return instance;
    }

    // ------------------------ Sync
    public static <T> boolean saveValue(String key, @NonNull final T value) {
        return saveWithDefault(key, value, false);
    }

    /**
     * The third parameter reaches backend.put as its encrypt flag, and saveValue passes false.
     * Before initialize, this returns false. An empty key, or one without an "sp" or "file"
     * prefix, makes CacheStorageImpl throw IllegalArgumentException.
     */
    public static <T> boolean saveWithDefault(final String key, @NonNull final T value, boolean defaultValue) {
        if (backend == null) {
            return false;
        }

        return backend.put(key, value, defaultValue);
    }

    // ------------------------ Async

    public static <T> void saveValueAsync(String key, @NonNull final T value, final Callback<Boolean> callback) {
        putValue(key, value, false, callback);
    }

    public static void initialize(Context context) {
        getInstance(context);
    }

    public static <T> boolean put(String key, T value, boolean encrypt) {
        return saveWithDefault(key, value, encrypt);
    }

    public static <T> boolean saveObject(String key, T value, boolean encrypt) {
        return put(key, value, encrypt);
    }

    public static <T> boolean saveSerializable(String key, T value, boolean encrypt) {
        return put(key, value, encrypt);
    }

    public static boolean putString(String key, String value) {
        return saveValue(key, value);
    }

    /**
     * Returns false before initialize and for keys with neither prefix.
     */
    public static boolean remove(String key) {
        return backend != null && backend.remove(key);
    }

    /**
     * The callback gets false at once before initialize; otherwise it runs on the storage thread.
     */
    public static <T> void putValue(String key, T value, boolean encrypt, Callback<Boolean> callback) {
        if (backend == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        backend.putAsync(key, value, encrypt, callback);
    }

    /**
     * Falls back to defaultValue both before initialize and when the backend finds nothing
     * readable.
     */
    public static <T> T get(String key, T defaultValue, Class valueClass) {
        return backend == null ? defaultValue : backend.get(key, defaultValue, valueClass);
    }

    public static <T> T getData(String key, T defaultValue, Class valueClass) {
        return get(key, defaultValue, valueClass);
    }

    public static <T> T getObject(String key, T defaultValue, Class valueClass) {
        return get(key, defaultValue, valueClass);
    }

    /**
     * The value's class is taken from defaultValue, which therefore must not be null.
     */
    public static <T> T getValue(String key, @NonNull T defaultValue) {
        return get(key, defaultValue, defaultValue.getClass());
    }

    /**
     * Both an empty value and the text "null" count as missing and give defaultValue.
     */
    public static String getString(String key, String defaultValue) {
        // A null default here lets the check below treat absence, empty text and "null" alike.
        String value = get(key, null, String.class);
        return (TextUtils.isEmpty(value) || "null".equals(value)) ? defaultValue : value;
    }

    public static int getInt(String key, int defaultValue) {
        return get(key, defaultValue, Integer.class);
    }

    public static long getLong(String key, long defaultValue) {
        return get(key, defaultValue, Long.class);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue, Boolean.class);
    }
}
