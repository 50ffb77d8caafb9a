/*
 * Reads two install-attribution values from cache storage: the install info bean, which is null
 * when none is stored, and the Play referrer utm source, which is never null.
 */
package com.bribeza.networklibrary.common.util

import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.HttpInstallInfoBean

/**
 * Install attribution as stored by the base library's InstallReferrerManager: the install info
 * bean (encrypted, file_key_install_info) and the Play referrer utm source.
 */
class InstallReferrerAttributionUtil {
    companion object {
        private const val KEY_INSTALL_INFO = "file_key_install_info"
        private const val KEY_GP_REFERRER_UTM_SOURCE = "file_key_install_gp_referrer_utm_source"

        @JvmStatic
        fun getInstallInfoBean(): HttpInstallInfoBean? {
            return CacheStorage.getObject<HttpInstallInfoBean?>(KEY_INSTALL_INFO, null, HttpInstallInfoBean::class.java)
        }

        @JvmStatic
        fun getGpReferrerUtmSource(): String {
            // The elvis turns a null from storage into an empty string, so callers get "" rather
            // than null when nothing is stored.
            return CacheStorage.getString(KEY_GP_REFERRER_UTM_SOURCE, "") ?: ""
        }
    }
}
