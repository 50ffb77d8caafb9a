/*
 * Runs as an androidx.startup initializer that starts one background coroutine. The coroutine
 * reads referrer properties, requires a non-empty appsflyerKey, loads user labels from a JSON
 * asset when present, and then initializes the install referrer with that key.
 */
package com.bribeza.referrerlibrary

import android.content.Context
import androidx.startup.Initializer
import com.blankj.utilcode.util.GsonUtils
import com.bribeza.base.auth.UserAttributesManager
import com.bribeza.base.auth.bean.adlimit.UserAttributesConfig
import com.bribeza.base.installl.InstallReferrerManager
import com.bribeza.base.utils.AssetsUtil
import com.bribeza.base.utils.ReadReferrerPropertiesUtil
import com.bribeza.networklibrary.initializer.YoloRepositoryHttpInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReferrerProvider : Initializer<Unit> {

    override fun create(context: Context) {
        initReferrer(context)
    }

    /**
     * Listing the HTTP initializer makes androidx.startup create it before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        val list = ArrayList<Class<out Initializer<*>>>()
        list.add(
            YoloRepositoryHttpInitializer::class.java
        )
        return list
    }

    fun initReferrer(context: Context) {
        mContext = context
        // create returns before this work finishes, so callers cannot assume initialization is
        // done.
        GlobalScope.launch(Dispatchers.IO) {
            val properties = ReadReferrerPropertiesUtil.readReferrerProperties(mContext!!)
            // Throwing here ends the coroutine, so neither user labels nor the install referrer
            // get initialized.
            if (properties.appsflyerKey.isEmpty()) {
                throw IllegalStateException("未配置 appsflyerKey")
            }
            val string = AssetsUtil().openAssetConfig(context, DEFAULT_USER_ATTRIBUTE_CONFIG)
            // A missing or empty asset skips only the user labels; the install referrer still
            // runs.
            if (!string.isNullOrEmpty()) {
                UserAttributesManager.initUserLabel(
                    context = context,
                    userAttributesConfig = GsonUtils.fromJson(
                        string,
                        UserAttributesConfig::class.java
                    )
                )
            }
            InstallReferrerManager.initInstallReferrer(
                context, properties.appsflyerKey
            )
        }
    }

    companion object {
        /**
         * Each initReferrer call overwrites this value.
         */
        var mContext: Context? = null
        const val PROPERTIES_NAME = "yolo_referrer.properties"
        /* 用户属性配置文件 */
        const val DEFAULT_USER_ATTRIBUTE_CONFIG = "user_attribute_config.json"
    }
}
