package com.bribeza.cache.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.bunny_2;

public class Storage {
    private static Storage instance;
    private static StorageBackend backend;

    private Storage(Context context) {
        if (context == null) {
            throw new IllegalStateException(" context is null");
        }
        try {
            // The backend is static, so it is built once per process and shared by every instance.
            if (backend == null) {
                StorageProvider provider = new StorageProvider(context);
                backend = new EncodingStorage(provider);
                com.bribeza.cache.storage.storage.LocalStorage.init(context);
            }
        } catch (Throwable e) {
            // Any setup failure is only printed. The backend then stays null and every save
            // returns false instead of throwing.
            e.printStackTrace();
        }

    }

    public static Storage getInstance(Context context) {
        // Only the first call uses the context. Later calls return the existing instance even when
        // passed null.
        if (instance == null) {
            synchronized (Storage.class) {
                if (instance == null) {
                    instance = new Storage(context);
                }
            }
        }
        return instance;
    }

    // ------------------------ Sync
    public static <T> boolean saveValue(String key, @NonNull final T value) {
        return saveWithDefault(key, value, false);
    }

    public static <T> boolean saveWithDefault(final String key, @NonNull final T value, boolean defaultValue) {
        // This is false until getInstance has succeeded once.
        if (backend == null) {
            return false;
        }

        return backend.save(key, value, defaultValue);
    }

    // ------------------------ Async

    public static <T> void saveValueAsync(String key, @NonNull final T value, final dispatchless.ResultCallbackPlaceholder<Boolean> callback) {
        putValue(key, value, false, callback);
    }
}
