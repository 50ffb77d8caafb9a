/*
 * Static facade over one shared DiskCache that stores every value as a string. init must run
 * first: it opens a cache under the external cache directory when storage is mounted, then one
 * under the internal cache directory, and both assign the same static field, so a later successful
 * open reassigns it. Until a cache is open, getters return their defaults and putters return
 * false. Typed getters and putters convert through String.valueOf and the boxed valueOf parsers,
 * and failures are swallowed instead of thrown.
 */
package com.bribeza.cache.storage.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

@SuppressWarnings("Duplicates")
public class PersistenceCache {
  private static final String CACHE_DIR_NAME = "persistance_cache";
  private static final String CACHE_NAME = "density";
  /**
   * Multiplies the volume size in createCache; the internal directory receives ratio / 2, which is
   * 1.
   */
  private static final int CACHE_RATIO = 2;
  /**
   * 8 MiB floor for the external cache; the internal cache gets half, 4 MiB.
   */
  private static final long DEFAULT_MAX_SIZE = 8 * 1024 * 1024L;
  /**
   * Null until an open succeeds; every accessor checks it first.
   */
  private static com.bribeza.cache.storage.storage.file.DiskCache cache = null;

  /**
   * If open throws, the exception is discarded and cache keeps its previous value, possibly null.
   */
  private static void initDiskCache(String dstDirectory, long maxSize) {
    if (maxSize > Integer.MAX_VALUE) {
      throw new IllegalArgumentException("maxSize exceeds the FileCache size limit!");
    }

    try {
      cache = com.bribeza.cache.storage.storage.file.DiskCache.open(
              new File(dstDirectory), maxSize, Integer.MAX_VALUE);
    } catch (Exception e) {
    }
  }

  /**
   * A missing key yields "", not null; the numeric getters depend on this.
   */
  public static String getString(String key) {
    return getString(key, "");
  }

  public static void init(Context context) {
    initCache(context, CACHE_DIR_NAME, CACHE_RATIO, DEFAULT_MAX_SIZE);
  }

  // Writes the value as a string; always reports false, whatever the write's outcome.
  public static <T> boolean put(String key, T value) {
    putString(key, String.valueOf(value));
    return false;
  }

  public static void flush() {
    if (cache == null) {
      return;
    }
    cache.flush();
  }

  /**
   * Unchecked cast of a String, so only a String-compatible T avoids a ClassCastException where
   * the caller uses the result.
   */
  public static <T> T getObject(String key) {
    return (T) getString(key);
  }

  public static String getString(String key, String defaultValue) {
    if (cache == null) {
      return defaultValue;
    }
    // defaultValue applies while no cache is open and when the key is missing.
    if (!contains(key)) {
      return defaultValue;
    }
    return cache.getString(key);
  }

  public static boolean remove(String key) {
    if (cache == null || TextUtils.isEmpty(key)) {
      return false;
    }
    return cache.remove(key);
  }

  public static boolean isEnabled(String key) {
    return false;
  }

  /**
   * Any Throwable from the disk cache, including Errors, is reported as false.
   */
  public static boolean contains(String key) {
    if (cache != null && !TextUtils.isEmpty(key)) {
      try {
        if (cache.contains(key)) {
          return true;
        }
      } catch (Error e) {
      } catch (Throwable e) {
      }
    }
    return false;
  }

  /**
   * totalSize = block size × block count × ratio / 1024. For a 32 GiB volume and ratio 2:
   * 34359738368 × 2 / 1024 = 67108864, or 64 MiB, which beats the 8 MiB default. A volume above
   * about 1 TiB with ratio 2 exceeds Integer.MAX_VALUE, and the throw below is caught in
   * initCache.
   */
  private static void createCache(File cacheDir, String cacheName, int ratio, long defaultMaxSize) {
    StatFs statFs = new StatFs(cacheDir.getPath());

    long totalSize;
    // Older levels have only int getters, so the block count is cast to long before multiplying to
    // keep the product from overflowing int.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      totalSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong() * ratio / 1024;
    } else {
      totalSize =
          statFs.getBlockSize() * (long) statFs.getBlockCount()
              * ratio / 1024;
    }
    long maxSize = defaultMaxSize;
    if (totalSize >= defaultMaxSize){
      maxSize = totalSize;
    }
    String dstDirectory = cacheDir + File.separator + cacheName;
    if (maxSize > Integer.MAX_VALUE) {
      throw new IllegalArgumentException("maxSize exceeds the FileCache size limit!");
    }
    initDiskCache(dstDirectory, maxSize);
  }

  /**
   * Exceptions from each step are swallowed separately, so a failure on external storage still
   * lets the internal directory be tried.
   */
  private static void initCache(Context context, String cacheDirName, int ratio, long
      defaultMaxSize) {

    try {
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        File externalDir = com.bribeza.cache.storage.storage.file.DiskFileUtils.getExternalCacheDirectory(
                context);
        createCache(externalDir, cacheDirName, ratio, defaultMaxSize);
      }
    } catch (Exception e) {
    }


    try {
      File internalDir = context.getCacheDir();
      if (internalDir != null) {
        createCache(internalDir, cacheDirName, ratio / 2, defaultMaxSize / 2);
      }
    } catch (Exception e) {
    }
  }

  public static int getInt(String key) {
    return getInt(key, 0);
  }

  /**
   * A missing key reaches Integer.valueOf as "", which throws NumberFormatException; the trace is
   * printed and defaultValue returned. getDouble follows the same path.
   */
  public static int getInt(String key, int defaultValue) {
    if (cache == null) {
      return defaultValue;
    }
    String val = getString(key);
    try {
      return Integer.valueOf(val);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return defaultValue;
  }

  public static double getDouble(String key) {
    return getDouble(key, 0d);
  }

  public static double getDouble(String key, double defaultValue) {
    if (cache == null) {
      return defaultValue;
    }
    String val = getString(key);
    try {
      return Double.valueOf(val);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return defaultValue;
  }

  public static boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  /**
   * contains is checked up front because Boolean.valueOf never throws: any stored text other than
   * "true", ignoring case, gives false rather than defaultValue.
   */
  public static boolean getBoolean(String key, boolean defaultValue) {
    if (cache == null || !contains(key)) {
      return defaultValue;
    }
    String val = getString(key);
    try {
      return Boolean.valueOf(val);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return defaultValue;
  }

  /**
   * Needs an open cache, a non-empty key and a non-null value; any Throwable from the write turns
   * into false.
   */
  public static boolean putString(String key, @NonNull String value) {
    if (cache == null || TextUtils.isEmpty(key) || value == null) {
      return false;
    }
    try {
      if (cache.putString(key, value)) {
        return true;
      }
    } catch (Error e) {
    } catch (Throwable e) {
    }
    return false;
  }

  /**
   * Repeats the guards, then stores the decimal text through putString; putDouble and putBoolean
   * work the same way.
   */
  public static boolean putInt(String key, int value) {
    if (cache == null || TextUtils.isEmpty(key)) {
      return false;
    }
    try {
      if (putString(key, String.valueOf(value))) {
        return true;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean putDouble(String key, double value) {
    if (cache == null || TextUtils.isEmpty(key)) {
      return false;
    }
    try {
      if (putString(key, String.valueOf(value))) {
        return true;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean putBoolean(String key, boolean value) {
    if (cache == null || TextUtils.isEmpty(key)) {
      return false;
    }
    try {
      if (putString(key, String.valueOf(value))) {
        return true;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return false;
  }
}
