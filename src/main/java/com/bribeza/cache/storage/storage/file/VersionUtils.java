/*
 * Static checks of Build.VERSION.SDK_INT against named API levels, plus a StrictMode setup; the
 * private constructor prevents instances. Each hasApiN method returns whether the running level is
 * at least that release.
 */
package com.bribeza.cache.storage.storage.file;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

public class VersionUtils {
  private VersionUtils() {
  }

  /**
   * From API 9, enables every thread and VM detection with log penalties, adding a screen flash
   * from API 11. The thread policy applies only to the calling thread.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static void enableStrictMode() {
    if (hasApi9()) {
      StrictMode.ThreadPolicy.Builder threadStrictModeBuilder =
          new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog();
      StrictMode.VmPolicy.Builder vmStrictModeBuilder =
          new StrictMode.VmPolicy.Builder().detectAll().penaltyLog();
      if (hasApi11()) {
        threadStrictModeBuilder.penaltyFlashScreen();
      }
      StrictMode.setThreadPolicy(threadStrictModeBuilder.build());
      StrictMode.setVmPolicy(vmStrictModeBuilder.build());
    }
  }

  public static boolean hasApi19() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static boolean hasApi9() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  public static boolean hasApi8() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
  }

  public static boolean hasApi16() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  public static boolean hasApi12() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
  }

  public static boolean hasApi11() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }
}
