/*
 * Holds server paths and Play Store URLs for purchases. getBaseUrl and getCommonBaseUrl prepend
 * the business or common host from HttpConfigManager to a path, leaving the path unchanged.
 */
package com.bribeza.iap.server

import com.bribeza.networklibrary.initializer.config.HttpConfigManager

object IapHttpUrlConstants {
    //验证支付凭证
    const val PURCHASE_VERIFY = "/pay/gp"

    fun getBaseUrl(path: String) = HttpConfigManager.businessHost + path
    fun getCommonBaseUrl(path: String) = HttpConfigManager.commonHost + path

    //Vip用户状态查询
    const val PURCHASE_VIP_STATUS = "/vip/status"

    //订阅配置
    const val PURCHASE_CFG = "/api/subscription/cfg"


    //Play商店订阅页面
    const val PLAY_STORE_SUBSCRIPTION_URL =
        "https://play.google.com/store/account/subscriptions"

    /**
     * Filled with String.format, product first, then package.
     */
    const val PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL =
        "https://play.google.com/store/account/subscriptions?product=%s&package=%s"
}
