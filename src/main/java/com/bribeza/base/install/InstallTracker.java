/*
 * Counts app opens and detects version upgrades, each at most once per process, using values
 * persisted in CacheStorage. recordOpen increments and saves the stored open count, and
 * checkVersion compares the given version code with the saved one before saving the new code.
 * isFirstOpen is only meaningful after recordOpen has run, and reportFirstOpen sends device info
 * only when that count is 1.
 */
package com.bribeza.base.install;

import android.content.Context;

import com.bribeza.base.report.AnalyticsReporter;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.cache.storage.StorageKeys;

public class InstallTracker {

  private static boolean openCountRecorded = false;
  public static int openCount = 0;
  private static boolean versionChecked = false;
  private static boolean versionUpgraded = false;

  public static void recordOpen() {
    if (openCountRecorded) return;

    openCountRecorded = true;
    openCount = CacheStorage.getInt(StorageKeys.KEY_OPEN_APP_COUNT, 0) + 1;
    CacheStorage.saveValue(StorageKeys.KEY_OPEN_APP_COUNT, openCount);
  }

  public static void checkVersion(int versionCode) {
    if (versionChecked) return;

    versionChecked = true;
    int lastVersionCode = CacheStorage.getInt(StorageKeys.KEY_FOR_APP_VERSION_CODE, 0);
    // A stored 0 means no earlier version was saved, so a first install is never an upgrade; for
    // example, stored 5 and current 6 gives true, while stored 6 and current 6 gives false.
    if (lastVersionCode > 0 && versionCode > lastVersionCode) {
      versionUpgraded = true;
    } else {
      versionUpgraded = false;
    }
    CacheStorage.saveValue(StorageKeys.KEY_FOR_APP_VERSION_CODE, versionCode);
  }

  public static boolean isVersionUpgraded() {
    return versionUpgraded;
  }

  public static boolean isFirstOpen() {
    return openCount == 1;
  }

  public static void reportFirstOpen(Context context) {
    if (isFirstOpen()) AnalyticsReporter.reportDeviceInfo(context);
  }

}
