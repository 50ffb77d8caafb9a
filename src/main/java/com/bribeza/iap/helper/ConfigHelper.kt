/*
 * Loads the purchase configuration from the iap_config.json asset into a shared IapConfig, parsed
 * with Gson.
 */
package com.bribeza.iap.helper

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.bribeza.iap.server.response.purchase.IapConfig
import com.bribeza.iap.utils.openAssetConfig

object ConfigHelper {

    private const val CONFIG_NAME = "iap_config.json"

    /**
     * Holds a default IapConfig until init succeeds; if reading or parsing throws, the default
     * stays.
     */
    var config = IapConfig()

    fun init(context: Context) {
        runCatching {
            config = GsonUtils.fromJson(
                openAssetConfig(context, CONFIG_NAME),
                IapConfig::class.java
            )
        }
    }

}
