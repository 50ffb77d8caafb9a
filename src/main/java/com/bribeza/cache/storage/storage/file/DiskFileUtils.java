/*
 * Picks and measures directories for disk caches. create uses the given path when it exists or can
 * be created, otherwise it falls back to chooseDir, which prefers the external cache directory and
 * moves to the internal one when external lacks room. The space helpers use File methods from API
 * 9 and StatFs below that. CacheDirInfo carries the chosen directory and its sizes back to the
 * caller.
 */
package com.bribeza.cache.storage.storage.file;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 获取File 的工具
 */
public class DiskFileUtils {
  private static String tag = "DiskFileUtils";

  public static CacheDirInfo create(Context c, String path, int sizeMB, String name) {
    CacheDirInfo info = new CacheDirInfo();
    boolean ready = false;
    // maxSize is sizeMB * 1024 * 1024; 8 gives 8388608.
    long maxFileSize = sizeMB * 1024L * 1024L;
    info.maxSize = maxFileSize;

    // An empty or null path skips straight to chooseDir, which uses name when it is non-empty and
    // path otherwise.
    if (!TextUtils.isEmpty(path)) {
      File f = new File(path);
      if (f.exists() || f.mkdirs()) {
        info.availableSize = Math.min(maxFileSize, getAvailableSpace(f));
        info.directory = f;
        ready = true;
      }
    }
    if (!ready) {
      return chooseDir(c, !TextUtils.isEmpty(name) ? name : path, maxFileSize);
    }
    return info;
  }

  private static boolean isExternalMounted() {
    String state = Environment.getExternalStorageState();
    return state != null && state.equals(Environment.MEDIA_MOUNTED);
  }

  @TargetApi(Build.VERSION_CODES.FROYO)
  public static File getExternalCacheDirectory(Context c) {
    if (VersionUtils.hasApi8()) {
      File dir = c.getExternalCacheDir();
      if (dir != null) {
        return dir;
      }
    }
    // Builds the conventional per-package path under the external storage root when
    // getExternalCacheDir is unavailable or returns null.
    final String cacheDir = "/Android/data/" + c.getPackageName() + "/cache/";
    return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
  }

  /**
   * Example with maxSize 8 MiB: external free 5 MiB and internal free 100 MiB gives the internal
   * directory with availableSize 8 MiB. With internal free only 3 MiB, 3 is not above 5, so
   * external stays selected with availableSize 5 MiB and lowSpace true.
   */
  public static CacheDirInfo chooseDir(Context c, String name, long maxSize) {
    boolean useCache = false;
    long usableSize;
    File cacheDir = null;
    File dirToUse;

    boolean sdcardReady = isExternalMounted();
    if (sdcardReady) {
      dirToUse = getExternalCacheDirectory(c);
      if (!dirToUse.exists()) {
        dirToUse.mkdirs();
      }
      usableSize = getAvailableSpace(dirToUse);
    } else {
      usableSize = 0;
      dirToUse = null;
    }

    CacheDirInfo info = new CacheDirInfo();
    info.maxSize = maxSize;
    if (dirToUse == null || usableSize < maxSize) {
      cacheDir = c.getCacheDir();
      long availableSize = DiskFileUtils.getAvailableSpace(cacheDir);
      if (availableSize < maxSize) {
        if (availableSize > usableSize) {
          useCache = true;
          info.availableSize = availableSize;
        } else {
          info.availableSize = usableSize;
        }
        info.lowSpace = true;
      } else {
        useCache = true;
        info.availableSize = maxSize;
      }
    } else {
      info.availableSize = maxSize;
    }

    info.useCacheDir = useCache;
    if (useCache) {
      info.directory = new File(cacheDir.getPath() + File.separator + name);
    } else {
      info.directory = new File(dirToUse.getPath() + File.separator + name);
    }
    // The result of mkdirs is ignored; the directory may still be missing afterwards.
    if (!info.directory.exists()) {
      //noinspection ResultOfMethodCallIgnored
      info.directory.mkdirs();
    }
    return info;
  }

  /**
   * Falls back to the internal files directory when external is not requested, not mounted, or
   * returns null.
   */
  public static String getFilesDirectory(Context c, boolean tryUseSdCard) {
    if (tryUseSdCard && isExternalMounted()) {
      File f = c.getExternalFilesDir("xxx");
      if (f != null) {
        return f.getAbsolutePath();
      }
    }
    return c.getFilesDir().getAbsolutePath();
  }

  /**
   * @return used space of the file system holding the file, in bytes,
   * or -1 if the file is null or missing
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static long getUsedSpace(File f) {
    if (f == null) {
      return -1;
    }
    if (VersionUtils.hasApi9()) {
      return f.getTotalSpace() - f.getUsableSpace();
    }
    if (!f.exists()) {
      return -1;
    }
    StatFs statFs = new StatFs(f.getPath());
    // The long cast comes before subtraction and multiplication so that large volumes do not
    // overflow int.
    return statFs.getBlockSize() * ((long) statFs.getBlockCount() - statFs.getAvailableBlocks());
  }

  /**
   * @return available unused space in bytes, -1 if the file is null,
   * 0 if it does not exist
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static long getAvailableSpace(File f) {
    if (f == null) {
      return -1;
    }
    if (VersionUtils.hasApi9()) {
      return f.getUsableSpace();
    }
    if (!f.exists()) {
      return 0;
    }
    StatFs statFs = new StatFs(f.getPath());
    return statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
  }

  /**
   * @return total space in bytes, -1 if the file is null,
   * 0 if it does not exist
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static long getTotalSpace(File f) {
    if (f == null) {
      return -1;
    }
    if (VersionUtils.hasApi9()) {
      return f.getTotalSpace();
    }
    if (!f.exists()) {
      return 0;
    }
    StatFs statFs = new StatFs(f.getPath());
    return statFs.getBlockSize() * (long) statFs.getBlockCount();
  }

  /**
   * A leading separator is stripped because asset paths are relative. The whole stream is read in
   * one buffer sized by available(), decoded with the platform default charset, and any exception
   * gives null.
   */
  public static String readAsset(Context context, String path) {
    try {
      if (path.startsWith(File.separator)) {
        path = path.substring(File.separator.length());
      }
      InputStream is = context.getAssets().open(path);
      DataInputStream d = new DataInputStream(is);
      byte[] data = new byte[d.available()];
      d.readFully(data);

      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      buffer.write(data);
      d.close();
      return buffer.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Result of create and chooseDir; lowSpace is set when neither directory has maxSize bytes free.
   */
  public static class CacheDirInfo {
    File directory;
    long availableSize;
    long maxSize;
    boolean lowSpace;
    boolean useCacheDir = false;
  }
}
