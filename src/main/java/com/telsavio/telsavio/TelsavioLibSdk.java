/*
 * Entry point and global ad switch of the SDK. init runs its steps in a fixed order: storage, the
 * server host, the remote config fetch, the open record and first-open time, a config read before
 * the version code is stored, the advertising id, and then analytics. setAdEnabled and
 * isAdAvailable share one volatile flag that starts on.
 */
package com.telsavio.telsavio;

import android.app.Application;

import com.bribeza.base.install.InstallTracker;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.cache.storage.StorageKeys;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;
import com.telsavio.telsavio.cache.Cache;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.init.ServerHostConfig;
import com.telsavio.telsavio.server.constants.AppConstants;
import com.telsavio.telsavio.util.DeviceUtils;

/**
 * The ad SDK's start and its one on/off switch for ads. Ads stay on until the app's VIP state
 * turns them off.
 */
public final class TelsavioLibSdk {
    /** The ad server's path prefix below the common host. */
    public static final String SERVER_PATH = "/adsdk";

    /**
     * Volatile, so a change made on any thread is seen by isAdAvailable on the others.
     */
    private static volatile boolean adEnabled = true;

    private TelsavioLibSdk() {
    }

    public static boolean isAdAvailable() {
        return adEnabled;
    }

    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    /**
     * Starts the SDK once per process: the store, the ad config fetch, the open bookkeeping that
     * the config reads, the advertising id, and the analytics of ad events.
     */
    public static void init(Application app) {
        Cache.init(app);
        // Fills the host only when none is set, so a host configured before init is kept; the ad
        // path goes under the common host.
        if (ServerHostConfig.getHost() == null) {
            ServerHostConfig.setServer(HttpConfigManager.INSTANCE.getCommonHttpConfigModel().getHostUrl(), SERVER_PATH);
        }
        CloudConfigManager.getInstance().fetchRemoteConfig(app);
        InstallTracker.recordOpen();
        // Written only while the stored value is 0, so the first-open time is kept across later
        // starts.
        if (CacheStorage.getLong(StorageKeys.KEY_FIRST_OPEN_TS, 0L) == 0L) {
            CacheStorage.saveValue(StorageKeys.KEY_FIRST_OPEN_TS, System.currentTimeMillis());
        }
        // The config of this session is settled while the version seen last is still stored.
        CloudConfigManager.getInstance().getAdConfig();
        // Moving this above the getAdConfig call would make that call read the current version as
        // the one last seen.
        CacheStorage.saveValue("sp_key_common_img_cache_app_version_code", AppConstants.VERSION_CODE);
        // No callback is passed, so nothing is told when the id arrives.
        DeviceUtils.fetchAdvertisingId(app, null);
        // Set last, so analytics reporting turns on only after every earlier step has returned.
        com.telsavio.telsavio.ad.report.AdAnalyticsReporter.enabled = true;
    }
}
