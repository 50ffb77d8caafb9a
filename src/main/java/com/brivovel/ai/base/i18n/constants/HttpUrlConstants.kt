/*
 * Builds endpoint URLs by appending fixed paths to HttpConfigManager.commonHost, which is read
 * once when the object is first accessed.
 */
package com.brivovel.ai.base.i18n.constants

import com.bribeza.networklibrary.initializer.config.HttpConfigManager

object HttpUrlConstants {

    val UPGRADE_CONFIG: String = HttpConfigManager.commonHost + "/api/upgrade_config"

    val APP_BUSINESS_CONFIG: String = HttpConfigManager.commonHost + "/api/app/business/config"

}
