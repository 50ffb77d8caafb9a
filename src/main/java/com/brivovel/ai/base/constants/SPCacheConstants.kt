/*
 * Preference keys built by joining a private namespace prefix to a key name.
 */
package com.brivovel.ai.base.constants

object SPCacheConstants {
    private const val KEY_SPACE_SP_IAP = "sp_key_iap_"
    private const val KEY_SPACE_SP_HOME = "sp_key_home_"
    private const val KEY_SPACE_SP_RATE = "sp_key_rate_"

    /**
     * For example, "sp_key_rate_" joined with "is_rate_finish" gives "sp_key_rate_is_rate_finish".
     */
    const val KEY_SP_IS_RATE_FINISH = KEY_SPACE_SP_RATE + "is_rate_finish"
    const val KEY_SP_CLICK_DOWNLOAD_COUNT = KEY_SPACE_SP_RATE + "click_downloaded_count"
    const val KEY_SP_IS_VIP = KEY_SPACE_SP_IAP + "new_is_vip"
}
