/*
 * Exposes the business and common hosts as getters, so each read sees HttpConfigManager's current
 * value rather than one captured when the class loads.
 */
package com.bribeza.networklibrary.http.constants

import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * The two hosts of http_yolo_config.json, read from HttpConfigManager on each access.
 */
object YoloRepositoryHostConstants {

    val businessHost: String
        get() = HttpConfigManager.businessHost

    val commonHost: String
        get() = HttpConfigManager.commonHost
}
