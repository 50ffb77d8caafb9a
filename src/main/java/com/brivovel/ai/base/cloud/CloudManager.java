/*
 * An eagerly created singleton that starts the remote config fetches; the app's fetch and the ad
 * SDK's fetch are separate calls, so callers choose when each one runs.
 */
package com.brivovel.ai.base.cloud;

import com.bribeza.base.app.BaseApplication;

/**
 * The cloud configs that a start fetches: the app's (upgrade and business, {@link CloudConfigManager})
 * and the ad SDK's.
 */
public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void fetchConfig() {
        CloudConfigManager.getInstance().requestUpgradeConfig();
        CloudConfigManager.getInstance().requestBusinessConfig();
    }

    public void fetchAdConfig() {
        // This class is named in full because it shares its simple name with the app's
        // CloudConfigManager in this package.
        com.telsavio.telsavio.cloud.CloudConfigManager.getInstance().fetchRemoteConfig(BaseApplication.Companion.getAppContext());
    }
}
