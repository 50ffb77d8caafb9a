/*
 * Derives four ad-limiting user flags at startup and answers install-source questions from UTM
 * strings. initUserLabel stores the context and config, then runs the four private setters. Each
 * setter first checks that its label is listed in limitLabels and otherwise clears its flag; in
 * debug builds a non-null debugState replaces the computed value. isRequestAd combines these
 * shared flags, so it reflects device state only after initUserLabel has run; before that every
 * flag is false and it returns true. The UTM helpers lowercase the source with the default locale
 * and match substrings against a configured list or a built-in fallback.
 */
package com.bribeza.base.auth

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribeza.base.auth.bean.adlimit.UserAttributesConfig
import com.bribeza.base.constant.Constant
import com.bribeza.base.installl.InstallReferrerManager
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.bribeza.networklibrary.common.util.DeviceIdUtils
import java.util.Locale

/*
用户属性认证管理类
 */
@SuppressLint("StaticFieldLeak")
object UserAttributesManager {

    private val TAG = UserAttributesManager::class.java.simpleName

    //全局Context
    var mContext: Context? = null

    //类型
    var isForbiddenRegion: Boolean = false//不合规地区
    var isLimitRegion: Boolean = false//运营商mcc限制地区
    var isNotGpInstall: Boolean = false//不是从GP安装
    var isOldUser: Boolean = false//老用户

    //用户属性配置
    private var userAttributesConfig: UserAttributesConfig = UserAttributesConfig()

    /**
     * 初始化用户标签
     */
    fun initUserLabel(context: Context, userAttributesConfig: UserAttributesConfig) {
        mContext = context
        UserAttributesManager.userAttributesConfig = userAttributesConfig

        // Each setter reads only the config, the context and stored or device state, never another
        // flag, so their order does not change the results.
        setForbiddenRegion()

        setLimitRegion()

        setGpInstall()

        setOldUsers()
    }

    /**
     * 是否需要请求广告：不命中任何限制标签
     */
    fun isRequestAd(): Boolean {
        // True only when all four flags are false; any single hit suppresses ad requests.
        return !isForbiddenRegion && !isLimitRegion && !isNotGpInstall && !isOldUser
    }

    /**
     * 是否为渠道
     */
    fun isTelsavioSource(): Boolean {
        return InstallReferrerManager.isTelsavioSource()
    }

    /**
     * 是否为市场
     */
    fun isGpSource(): Boolean {
        return InstallReferrerManager.isGpSource()
    }

    /**
     * 是否属于GP渠道来源
     */

    fun isGpSource(utmSource: String): Boolean {
        // With no configured entries, falls back to 'organic' or 'google-play'; e.g. 'Google-Play'
        // lowercases to 'google-play' and returns true. Configured entries are compared as written
        // against the lowercased source, so only lowercase entries can match.
        if (userAttributesConfig.gpUtmSource.isEmpty()) {
            return utmSource.lowercase(Locale.getDefault()).contains("organic")
                    || utmSource.lowercase(Locale.getDefault()).contains("google-play")
        } else {
            userAttributesConfig.gpUtmSource.forEach {
                if (utmSource.lowercase(Locale.getDefault()).contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 来源是否Google
     * 判断采用黑名单，
     * organic
     * Google-play
     * GP
     * Google
     * 以上全部字符不区分大小写
     */

    fun isSourceContainGoogle(utmSource: String): Boolean {
        // The fallback also accepts any source containing 'gp' or 'google', so a source such as
        // 'gplus' returns true through 'gp'.
        if (userAttributesConfig.gpStoreSource.isEmpty()) {
            return utmSource.lowercase(Locale.getDefault()).contains("organic")
                    || utmSource.lowercase(java.util.Locale.getDefault()).contains("google-play")
                    || utmSource.lowercase(java.util.Locale.getDefault()).contains("gp")
                    || utmSource.lowercase(java.util.Locale.getDefault()).contains("google")
        } else {
            userAttributesConfig.gpStoreSource.forEach {
                if (utmSource.lowercase(Locale.getDefault()).contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 来源几率是否Organic（自然流量）
     * 判断采用黑名单，
     * organic
     * google-play
     * empty
     * not%20set
     * 以上全部字符不区分大小写
     */

    fun isSourceProbabilityFromOrganic(utmSource: String): Boolean {
        // The fallback also counts 'empty' and the URL-encoded 'not%20set' as organic; e.g.
        // '(not%20set)' returns true.
        if (userAttributesConfig.gpUtmSourceProbability.isEmpty()) {
            return utmSource.lowercase(Locale.getDefault()).contains("organic")
                    || utmSource.lowercase(Locale.getDefault()).contains("google-play")
                    || utmSource.lowercase(Locale.getDefault()).contains("empty")
                    || utmSource.lowercase(Locale.getDefault()).contains("not%20set")
        } else {
            userAttributesConfig.gpUtmSourceProbability.forEach {
                if (utmSource.lowercase(Locale.getDefault()).contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The exact negation of isGpSource(utmSource) in both branches: true unless the source
     * contains one of the GP markers.
     */
    public fun isTelsavioSource(utmSource: String): Boolean {
        if (userAttributesConfig.gpUtmSource.isEmpty()) {
            return !utmSource.lowercase(Locale.getDefault()).contains("organic")
                    && !utmSource.lowercase(java.util.Locale.getDefault()).contains("google-play")
        } else {
            userAttributesConfig.gpUtmSource.forEach {
                if (utmSource.lowercase(Locale.getDefault()).contains(it)) return false
            }
        }
        return true
    }

    /**
     * 是否属于不合规地区
     */
    private fun setForbiddenRegion() {
        // The label must be enabled in limitLabels; otherwise the flag is cleared and no device
        // data is read.
        if (!userAttributesConfig.limitLabels.contains(userAttributesConfig.userLabel.forbiddenRegion.common.label)) {
            isForbiddenRegion = false
            return
        }
        //黑名单地区国家
        val limitCountry = listOf("CN")
        //黑名单地区语言
        val limitLanguage = listOf("zh")
        //黑名单地区语言区域码
        val limitSim = emptyList<String>()
        // Country falls back to an empty string when the locale is null, which equals no entry in
        // the country list.
        val country = DeviceIdUtils.getLocale(mContext!!)?.country ?: ""
        val language = DeviceIdUtils.getOSLang(mContext!!)
        val sim = DeviceIdUtils.getOSRegionCodeLang(mContext!!)
        //自定义地区规则，命中任一名单即标记
        if (isLimit(limitCountry, country)) {
            isForbiddenRegion = true
        }
        if (isLimit(limitLanguage, language)) {
            isForbiddenRegion = true
        }
        if (isLimit(limitSim, sim)) {
            isForbiddenRegion = true
        }

        // debugState has three states: true forces the flag, false clears it, and null keeps the
        // computed result. The override applies only in debug builds.
        if (Constant.IS_DEBUG) {
            if (userAttributesConfig.userLabel.forbiddenRegion.common.debugState == true) {
                isForbiddenRegion = true
            } else if (userAttributesConfig.userLabel.forbiddenRegion.common.debugState == false) {
                isForbiddenRegion = false
            }
        }
    }

    /**
     * 是否属于运营商限制地区
     */
    private fun setLimitRegion() {
        if (!userAttributesConfig.limitLabels.contains(userAttributesConfig.userLabel.limitRegion.common.label)) {
            isLimitRegion = false
            return
        }
        //需要限制的运营商mcc
        val limitMcc = userAttributesConfig.userLabel.limitRegion.rule.limitMcc
        // An empty limitMcc list from config means no carrier restriction, so the flag stays false
        // whatever MCC the device reports.
        val mcc = DeviceIdUtils.getMcc(mContext!!)
        //运营商mcc判定
        isLimitRegion = if (limitMcc.isNotEmpty()) {
            isLimit(limitMcc, mcc)
        } else {
            false
        }
        if (Constant.IS_DEBUG) {
            if (userAttributesConfig.userLabel.limitRegion.common.debugState == true) {
                isLimitRegion = true
            } else if (userAttributesConfig.userLabel.limitRegion.common.debugState == false) {
                isLimitRegion = false
            }
        }
    }


    /**
     * 是否不是从GP安装的
     */
    private fun setGpInstall() {
        if (!userAttributesConfig.limitLabels.contains(userAttributesConfig.userLabel.notGpInstall.common.label)) {
            isNotGpInstall = false
            return
        }
        // Any failure in these lookups is recorded to Crashlytics and treated as not installed
        // from Play.
        try {
            val packageName = mContext!!.packageName

            // This lookup runs on every version, but its result is used only below Android 11;
            // from Android 11 getInstallSourceInfo supplies the installer instead.
            val installingPackageName =
                mContext!!.packageManager.getInstallerPackageName(packageName)

            // Android 11及以上，使用新API获取安装来源
            val installerPackageName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val installSourceInfo = mContext!!.packageManager.getInstallSourceInfo(packageName)
                installSourceInfo.installingPackageName
            } else {
                installingPackageName
            }
            // Defaults to true, so a null or empty installer counts as not from Play; only the
            // installer 'com.android.vending' clears it.
            isNotGpInstall = true
            if (!TextUtils.isEmpty(installerPackageName) && installerPackageName == "com.android.vending") {
                isNotGpInstall = false
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            isNotGpInstall = true
        }

        // Same debugState override as in the region checks.
        if (Constant.IS_DEBUG) {
            if (userAttributesConfig.userLabel.notGpInstall.common.debugState == true) {
                isNotGpInstall = true
            } else if (userAttributesConfig.userLabel.notGpInstall.common.debugState == false) {
                isNotGpInstall = false
            }
        }
    }

    /**
     * 是否老用户
     */
    private fun setOldUsers() {
        if (!userAttributesConfig.limitLabels.contains(userAttributesConfig.userLabel.oldUser.common.label)) {
            isOldUser = false
            return
        }
        // A stored 0 means no first open has been recorded; this run stores the current time and
        // returns early, so the debug override below is skipped on first launch.
        if (CacheStorage.getValue(StorageKeys.KEY_FIRST_OPEN_TS, 0L) == 0L) {
            //第一次打开app
            CacheStorage.saveValue(StorageKeys.KEY_FIRST_OPEN_TS, System.currentTimeMillis())
            isOldUser = false
            return
        } else {
            //第N次打开app
            val time: Long =
                (if (isGpSource()) userAttributesConfig.userLabel.oldUser.rule.gpSourceLimit else userAttributesConfig.userLabel.oldUser.rule.notGpSourceLimit).toLong() * 24 * 60 * 60 * 1000
            // The threshold in days depends on isGpSource(); e.g. a limit of 7 gives
            // 7*24*60*60*1000 = 604,800,000 ms, and the user counts as old once now exceeds the
            // first-open time plus that. toLong() comes before the multiplication, so the product
            // is computed in Long.
            isOldUser =
                System.currentTimeMillis() > CacheStorage.getValue(StorageKeys.KEY_FIRST_OPEN_TS, -1L) + time
        }

        if (Constant.IS_DEBUG) {
            if (userAttributesConfig.userLabel.oldUser.common.debugState == true) {
                isOldUser = true
            } else if (userAttributesConfig.userLabel.oldUser.common.debugState == false) {
                isOldUser = false
            }
        }
    }

    /**
     * Exact, case-sensitive match of the value against each entry; an empty list returns false,
     * and the whole list is scanned even after a hit.
     */
    private fun isLimit(listLimit: List<String>, country: String): Boolean {
        var result = false
        for (i in listLimit.indices) {
            if (TextUtils.equals(listLimit[i], country)) {
                result = true
            }
        }
        return result
    }
}
