/*
 * Persists, through CacheStorage under two fixed keys, a boolean flag and the VersionReviewInfo
 * object. AppReviewHelper writes both after a successful fetch and reads the flag to decide
 * whether to load the stored object instead of posting a request.
 */
package com.bribeza.base.install

import com.bribeza.base.install.bean.VersionReviewInfo
import com.bribeza.cache.storage.CacheStorage

object InstallCache {

    const val KEY_SP_REQUEST_CV_COUNTER = "sp_key_common_request_cv_counter"
    const val KEY_FILE_REQUEST_CV_COUNTER_INFO = "sp_key_common_request_cv_counter_info"

    fun saveRequestCvCounter(status: Boolean) {
        CacheStorage.saveValue(KEY_SP_REQUEST_CV_COUNTER, status)
    }

    /**
     * The flag defaults to false, so on a fresh install it reads false and a request is made.
     */
    fun requestCvCounter(): Boolean {
        return CacheStorage.getBoolean(KEY_SP_REQUEST_CV_COUNTER, false)
    }

    fun saveRequestCvCounterInfo(data: VersionReviewInfo) {
        CacheStorage.saveValue(KEY_FILE_REQUEST_CV_COUNTER_INFO, data)
    }

    fun getRequestCvCounterInfo(): VersionReviewInfo {
        return CacheStorage.getData(KEY_FILE_REQUEST_CV_COUNTER_INFO, VersionReviewInfo(), VersionReviewInfo::class.java)
    }
}
