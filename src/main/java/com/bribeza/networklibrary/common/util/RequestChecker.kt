/*
 * Gates sending: a request may start only when both HTTP configs and their token bytes are loaded
 * and a network is connected.
 */
package com.bribeza.networklibrary.common.util

import android.content.Context
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * Whether a request can be sent now: both HTTP configs (business and common) loaded with their key
 * pictures, and a network connected.
 */
object RequestChecker {

    @JvmStatic
    fun canRequest(context: Context?): Boolean {
        val business = HttpConfigManager.mHttpConfigMap[HttpConfigManager.KEY_HTTP_BUSINESS]
        val common = HttpConfigManager.mHttpConfigMap[HttpConfigManager.KEY_HTTP_COMMON]
        // The config checks come first, so when the configs are not loaded the connectivity
        // service is not queried at all.
        if (business == null || business.rawXTokenByteArray == null) return false
        if (common == null || common.rawXTokenByteArray == null) return false
        // A null context gives false.
        return NetworkUtil.isConnected(context)
    }
}
