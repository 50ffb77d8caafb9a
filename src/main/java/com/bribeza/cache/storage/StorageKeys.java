// Keys of the values that the base library keeps in the store (CacheStorage). The open count and
// first-open time are the keys the ad SDK reads too.
package com.bribeza.cache.storage;

public final class StorageKeys {
    /**
     * All these values start with "sp", so the store keeps them in shared preferences.
     */
    public static final String KEY_FIRST_OPEN_TS = "sp_key_home_first_open_date";
    /**
     * Read by the ad SDK as well, so changing this value or that of KEY_FIRST_OPEN_TS would leave
     * the SDK reading an old key.
     */
    public static final String KEY_OPEN_APP_COUNT = "sp_key_home_open_app_count";
    public static final String KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL = "sp_key_install_report_call_success";
    public static final String KEY_HAS_REPORT_INSTALL_INFO = "sp_key_install_has_report_info";
    public static final String KEY_FOR_APP_VERSION_CODE = "sp_key_common_app_version_code";

    private StorageKeys() {
    }
}
