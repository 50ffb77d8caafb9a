/*
 * Holds per-host HTTP settings in a process-wide map keyed by string, filled by init from a config
 * read through RepositoryCipherManager. init must run before the getters: getHost and
 * getHttpConfigModel use !! and throw on a missing key, and getHttpConfigModel also throws if
 * mContext was never set. The two built-in keys are loaded together, and addOtherHost can add
 * further hosts but cannot replace those two. cleanConfigAndInitAgain empties the map so that init
 * reloads.
 */
package com.bribeza.networklibrary.initializer.config

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.bribeza.networklibrary.common.model.HttpConfigModel
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager

@SuppressLint("StaticFieldLeak")
object HttpConfigManager {
    private val TAG = "HttpConfigManager"
    const val HTTP_YOLO_CONFIG_JSON = "http_yolo_config.json"
    const val KEY_HTTP_COMMON = "http_common"
    const val KEY_HTTP_BUSINESS = "http_business"
    val mHttpConfigMap = mutableMapOf<String, HttpConfigModel>()

    lateinit var mContext: Context
    lateinit var mApplication: Application
    var IS_DEBUG = false

    /**
     * Clearing first matters because init returns without reading anything while the map holds
     * entries.
     */
    fun cleanConfigAndInitAgain(context: Context, assetFileName: String? = null) {
        mHttpConfigMap.clear()
        init(context, assetFileName)
    }

    fun init(context: Context, assetFileName: String? = null) {
        synchronized(HttpConfigManager::class.java) {
            // A non-empty map means the config is already loaded, so a second init does nothing
            // and the first config stays.
            if (mHttpConfigMap.isNotEmpty()) return
        }

        // Set before reading, so mContext is initialized even if validation below throws.
        mContext = context
        RepositoryCipherManager.readHttpYoloConfig(context, assetFileName)
            .also { result ->
                //检查配置
                if (result.httpBusiness.hostUrl.isEmpty()) {
                    throw IllegalStateException("未配置 httpBusiness.hostUrl")
                }
                if (result.httpBusiness.assetsResXTokenName.isEmpty()) {
                    throw IllegalStateException("未配置 httpBusiness.assetsResXTokenName")
                }
                if (result.httpCommon.hostUrl.isEmpty()) {
                    throw IllegalStateException("未配置 httpCommon.hostUrl")
                }
                if (result.httpCommon.assetsResXTokenName.isEmpty()) {
                    throw IllegalStateException("未配置 httpCommon.assetsResXTokenName")
                }
                // The token bytes are loaded from the asset named by assetsResXTokenName, which is
                // why that name must be non-empty first; a null result means the read failed and
                // aborts init.
                result.httpBusiness.rawXTokenByteArray =
                    RepositoryCipherManager.readEncryptionPicFile(
                        context,
                        result.httpBusiness.assetsResXTokenName
                    )
                result.httpCommon.rawXTokenByteArray =
                    RepositoryCipherManager.readEncryptionPicFile(
                        context,
                        result.httpCommon.assetsResXTokenName
                    )

                if (result.httpBusiness.rawXTokenByteArray == null) {
                    throw IllegalStateException("httpBusiness.rawXTokenByteArray 资源读取失败")
                }
                if (result.httpCommon.rawXTokenByteArray == null) {
                    throw IllegalStateException("httpCommon.rawXTokenByteArray 资源读取失败")
                }
                // Entries are stored only after every check passes, so a throw leaves the map
                // empty and a later init call retries.
                mHttpConfigMap[KEY_HTTP_BUSINESS] = result.httpBusiness
                mHttpConfigMap[KEY_HTTP_COMMON] = result.httpCommon
            }
    }

    fun addOtherHost(key: String, httpConfigModel: HttpConfigModel) {
        // Built-in keys are silently ignored, so init's entries cannot be overwritten here; any
        // other key replaces an earlier entry with the same key.
        if (key == KEY_HTTP_BUSINESS || key == KEY_HTTP_COMMON) return

        if(httpConfigModel.hostUrl.isEmpty()){
            throw IllegalStateException("未配置 hostUrl")
        }
        mHttpConfigMap[key] = httpConfigModel

    }

    fun bindLifeApplication(application: Application): HttpConfigManager {
        mApplication = application
        // Application is a Context, so this also satisfies the mContext check in
        // getHttpConfigModel.
        mContext = application
        return this
    }

    /**
     *  业务
     */
    val businessHost: String
        get() = getHost(KEY_HTTP_BUSINESS)

    val businessHttpConfigModel: HttpConfigModel
        get() = getHttpConfigModel(KEY_HTTP_BUSINESS)

    val commonHost: String
        get() = getHost(KEY_HTTP_COMMON)

    val commonHttpConfigModel: HttpConfigModel
        get() = getHttpConfigModel(KEY_HTTP_COMMON)

    /**
     * Unlike getHttpConfigModel, this has no mContext check; a missing key throws
     * NullPointerException.
     */
    fun getHost(key: String): String {
        return mHttpConfigMap[key]!!.hostUrl
    }

    fun getHttpConfigModel(key: String): HttpConfigModel {
        if (!this::mContext.isInitialized) throw IllegalStateException("未初始化 mContext")
        return mHttpConfigMap[key]!!
    }

    fun showHttpConfigInfo() {
        mHttpConfigMap.keys.forEach { key ->
            mHttpConfigMap[key]?.let {
                "\nhostUrl：${it.hostUrl}" +
                    "\n assetsResXTokenName：${it.assetsResXTokenName}" +
                    "\nheaderXToken：${it.headerXToken}" +
                    "\nhmacMd5Key：${it.hmacMd5Key}" +
                    "\nmd5StringKey：${RepositoryCipherManager.createCipherKey(mContext, null, it.rawXTokenByteArray)}"
            }
        }
    }
}
