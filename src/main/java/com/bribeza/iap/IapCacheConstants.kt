package com.bribeza.iap

/** Storage keys of the in-app purchase library. */
object IapCacheConstants {
    /** When the purchase config was last fetched from the server (epoch ms). */
    const val IAP_UPDATE_CONFIG_TIME = "sp_iap_update_purchase_config_time"

    /** The purchase item last saved by savePurchaseItem. */
    const val IAP_SUBSCRIBE_INFO = "sp_iap_subscribe_info"
}
