/*
 * Fetches version review info from the server once, keeps it in memory and persists it through
 * InstallCache so later launches skip the network. Both request entry points first check
 * InstallCache's flag and, when it is set, load the stored info instead of posting. Otherwise a
 * request is built from install attribution and the current user and posted, and a non-zero
 * response code starts another attempt, up to three attempts in all. The callback variant reports
 * true on success or a cache hit, and false once the attempts run out.
 */
package com.bribeza.base.install

import android.text.TextUtils
import com.bribeza.base.auth.BaseAuthManager
import com.bribeza.base.install.bean.VersionReviewInfo
import com.bribeza.base.installl.InstallReferrerManager
import com.bribeza.base.network.constants.ApiConstants
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper

/**
 * Describe: app 版本审核
 */
object AppReviewHelper {

    /**
     * Stays null until a request succeeds or cached info is loaded, so the getters below return
     * false and 0 until then.
     */
    var versionReviewInfo: VersionReviewInfo? = null

    /**
     * 未审核中是false
     */
    fun isUnderReview(): Boolean {
        return versionReviewInfo?.isUnderReviewed() ?: false
    }

    fun getVersionCount(): Int {
        return versionReviewInfo?.counter ?: 0
    }

    fun requestAppReviewInfo() {
        // The cache flag is set only after a successful response, so once it is set, no further
        // requests are made.
        if (InstallCache.requestCvCounter()) {
            versionReviewInfo = InstallCache.getRequestCvCounterInfo()
            return
        }
        // Only this variant also stops when that storage key holds true, in which case
        // versionReviewInfo stays as it was and no request is posted.
        if (CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false)) {
            return
        }
        // The attempt number starts at 1, so the retry chain posts on attempts 1, 2 and 3, and the
        // call with 4 returns without posting.
        realRequestAppReviewInfo(1)
    }

    fun requestAppReviewInfo(callback: (Boolean) -> Unit) {
        // On a cache hit the callback is invoked with the cached success.
        if (InstallCache.requestCvCounter()) {
            versionReviewInfo = InstallCache.getRequestCvCounterInfo()
            callback.invoke(true)
            return
        }
        realRequestAppReviewInfo(1, callback)
    }

    private fun realRequestAppReviewInfo(count: Int) {
        if (count > 3) {
            return
        }
        val request = BaseRequest()
        val attribution = InstallReferrerManager.getInstallInfo()
        // Without attribution, or with attribution that has an empty UTM source, only the
        // separately loaded UTM source is sent.
        if (null == attribution) {
            request.setUtmSource(InstallReferrerManager.loadUtmSource())
        } else {
            // Missing attribution fields are sent as empty strings rather than null.
            if (!TextUtils.isEmpty(attribution.getUtmSource())) {
                request.setCnl(attribution.getCnl() ?: "")
                request.setPCnl(attribution.getPCnl() ?: "")
                request.setUtmSource(attribution.getUtmSource() ?: "")
                request.setUtmCampaign(attribution.getUtmCampaign() ?: "")
                request.setUtmMedium(attribution.getUtmMedium() ?: "")
                request.setUtmMediumName(attribution.getUtmMediumName() ?: "")
                request.setUtmContent(attribution.getUtmContent() ?: "")
                request.setUtmCountry(attribution.getUtmCountry() ?: "")
                request.setUtmCreativeId(attribution.getUtmCreativeId() ?: "")
            } else {
                request.setUtmSource(InstallReferrerManager.loadUtmSource())
            }
        }
        // The uid and token are attached only when a user is signed in; otherwise the request goes
        // out without them.
        val user = BaseAuthManager.currentUser
        if (null != user) {
            request.setUid(user.getUid())
            request.setToken(user.getToken())
        }
        HttpRequestHelper.getInstance().postCommon<VersionReviewInfo>(ApiConstants.APP_REVIEW_INFO, request, VersionReviewInfo::class.java, { response ->
            runCatching {
                // Only code 0 counts as success; any other code immediately posts the next attempt
                // with the same kind of freshly built request.
                if (response.code == 0) {
                    versionReviewInfo = response.result
                    // The flag and the info are saved together, so a later cache hit can read back
                    // the same object that is held in memory now.
                    InstallCache.saveRequestCvCounter(true)
                    InstallCache.saveRequestCvCounterInfo(response.result)
                } else {
                    realRequestAppReviewInfo(count + 1)
                }
            }
        })
    }

    private fun realRequestAppReviewInfo(count: Int, callback: (Boolean) -> Unit) {
        // With the attempt count past 3, for example at 4 after three non-zero responses, the
        // caller gets false.
        if (count > 3) {
            callback.invoke(false)
            return
        }
        val request = BaseRequest()
        val attribution = InstallReferrerManager.getInstallInfo()
        if (null == attribution) {
            request.setUtmSource(InstallReferrerManager.loadUtmSource())
        } else {
            if (!TextUtils.isEmpty(attribution.getUtmSource())) {
                request.setCnl(attribution.getCnl() ?: "")
                request.setPCnl(attribution.getPCnl() ?: "")
                request.setUtmSource(attribution.getUtmSource() ?: "")
                request.setUtmCampaign(attribution.getUtmCampaign() ?: "")
                request.setUtmMedium(attribution.getUtmMedium() ?: "")
                request.setUtmMediumName(attribution.getUtmMediumName() ?: "")
                request.setUtmContent(attribution.getUtmContent() ?: "")
                request.setUtmCountry(attribution.getUtmCountry() ?: "")
                request.setUtmCreativeId(attribution.getUtmCreativeId() ?: "")
            } else {
                request.setUtmSource(InstallReferrerManager.loadUtmSource())
            }
        }
        val user = BaseAuthManager.currentUser
        if (null != user) {
            request.setUid(user.getUid())
            request.setToken(user.getToken())
        }
        HttpRequestHelper.getInstance().postCommon<VersionReviewInfo>(ApiConstants.APP_REVIEW_INFO, request, VersionReviewInfo::class.java, { response ->
            runCatching {
                if (response.code == 0) {
                    versionReviewInfo = response.result
                    // The caller is told of success before the result is persisted to
                    // InstallCache.
                    callback.invoke(true)
                    InstallCache.saveRequestCvCounter(true)
                    InstallCache.saveRequestCvCounterInfo(response.result)
                } else {
                    realRequestAppReviewInfo(count + 1, callback)
                }
            }
        })
    }
}
