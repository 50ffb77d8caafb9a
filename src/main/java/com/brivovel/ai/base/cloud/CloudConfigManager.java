/*
 * Fetches two remote configurations, an upgrade config and a business config, and keeps each in a
 * singleton with a memory copy and a persistent copy. Getters read the memory copy first, then
 * CacheStorage, then fall back to an empty default, so they never return null. Request methods
 * post only when the stored update time is more than a day old and no request for that config is
 * pending. The handlers clear the pending flag, and on success they persist the data and timestamp
 * and replace the memory copy. Only the upgrade path notifies the listener.
 */
package com.brivovel.ai.base.cloud;

import androidx.annotation.NonNull;

import com.brivovel.ai.base.i18n.constants.HttpUrlConstants;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.networklibrary.http.librequest.BaseRequest;
import com.bribeza.networklibrary.http.librequest.BaseResult;
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper;

public class CloudConfigManager {
    /**
     * Evaluated in int arithmetic as 24*60*60*1000 = 86,400,000, which fits in an int before
     * widening to long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private static final String KEY_UPGRADE_CONFIG = "file_key_cloud_app_upgrade_config";
    private static final String KEY_UPGRADE_UPDATE_TIME = "file_key_cloud_upgrade_config_update_time";
    /**
     * Set before posting and cleared first in the handler, so repeated calls while a request is
     * pending do not post again.
     */
    private boolean upgradeRequesting = false;
    private UpgradeResponse upgradeResponse;

    private static final String KEY_BUSINESS_CONFIG = "file_key_cloud_app_business_config";
    private static final String KEY_BUSINESS_UPDATE_TIME = "file_key_cloud_app_business_update_time";
    private boolean businessRequesting = false;
    private AppBusinessConfigResp businessConfig;
    private UpgradeListener listener;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization guarantees a single construction.
     */
    private static class ConfigHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();
    }

    public interface UpgradeListener {
        void onUpgradeReady();
    }

    private CloudConfigManager() {
    }

    public static CloudConfigManager getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * Holds one listener: a later call replaces the earlier one, and null stops notifications.
     */
    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    @NonNull
    public UpgradeResponse getUpgradeResponse() {
        if (upgradeResponse != null) {
            return upgradeResponse;
        }
        upgradeResponse = CacheStorage.getObject(KEY_UPGRADE_CONFIG, null, UpgradeResponse.class);
        // A default built here is kept in the field, so later calls return that same object until
        // a successful response replaces it.
        if (upgradeResponse == null) {
            upgradeResponse = new UpgradeResponse();
        }
        return upgradeResponse;
    }

    @NonNull
    public AppBusinessConfigResp getBusinessConfig() {
        if (businessConfig != null) {
            return businessConfig;
        }
        businessConfig = CacheStorage.getObject(KEY_BUSINESS_CONFIG, null, AppBusinessConfigResp.class);
        if (businessConfig == null) {
            businessConfig = new AppBusinessConfigResp();
        }
        return businessConfig;
    }

    /**
     * 尝试更新升级配置，如果距离上一次成功更新的时间在一天以内，那么这次请求会被取消
     */
    public void requestUpgradeConfig() {
        // Expiry is checked before the pending flag, so within a day of a success no request is
        // made, even when none is pending.
        if (!isUpgradeConfigExpired()) {
            return;
        }
        if (upgradeRequesting) {
            return;
        }
        upgradeRequesting = true;
        HttpRequestHelper.getInstance()
                .postCommon(HttpUrlConstants.INSTANCE.getUPGRADE_CONFIG(), new BaseRequest(), UpgradeResponse.class,
                        (BaseResult<UpgradeResponse> response) -> handleUpgradeResponse(response));
    }

    /**
     * 请求app的业务配置，一天以内最多请求一次
     */
    public void requestBusinessConfig() {
        if (!isBusinessConfigExpired()) {
            return;
        }
        if (businessRequesting) {
            return;
        }
        businessRequesting = true;
        HttpRequestHelper.getInstance()
                .postCommon(HttpUrlConstants.INSTANCE.getAPP_BUSINESS_CONFIG(), new BaseRequest(), AppBusinessConfigResp.class,
                        (BaseResult<AppBusinessConfigResp> response) -> handleBusinessResponse(response));
    }

    private void handleUpgradeResponse(BaseResult<UpgradeResponse> response) {
        upgradeRequesting = false;
        // On failure or null data, neither the cache nor the timestamp changes, so the next
        // request call posts again right away.
        if (response.isSuccess() && response.getData() != null) {
            CacheStorage.saveObject(KEY_UPGRADE_CONFIG,
                    response.getData(), true);
            CacheStorage.saveValue(KEY_UPGRADE_UPDATE_TIME, System.currentTimeMillis());
            upgradeResponse = response.getData();
            // The field is updated before the callback, so the listener reads the new data through
            // getUpgradeResponse.
            if (listener != null) {
                listener.onUpgradeReady();
            }
        }
    }

    private void handleBusinessResponse(BaseResult<AppBusinessConfigResp> response) {
        businessRequesting = false;
        if (response.isSuccess() && response.getData() != null) {
            CacheStorage.saveObject(KEY_BUSINESS_CONFIG,
                    response.getData(), true);
            CacheStorage.saveValue(KEY_BUSINESS_UPDATE_TIME, System.currentTimeMillis());
            businessConfig = response.getData();
        }
    }

    private boolean isUpgradeConfigExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        // A value never stored reads as 0, so the difference is the whole current time and counts
        // as expired. With update time T, T+86,400,000 is not expired because the test is strict,
        // but T+86,400,001 is.
        long updateTime = CacheStorage.getLong(KEY_UPGRADE_UPDATE_TIME, 0L);
        long limitInterval = ONE_DAY_MILLIS;
        return currentTimeMillis - updateTime > limitInterval;
    }


    private boolean isBusinessConfigExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long updateTime = CacheStorage.getLong(KEY_BUSINESS_UPDATE_TIME, 0L);
        long limitInterval = ONE_DAY_MILLIS;
        return currentTimeMillis - updateTime > limitInterval;
    }
}
