/*
 * Holds a static, deprecated snapshot of hosts, tokens and raw resource ids for request setup.
 * init copies the hosts, tokens and HMAC key from HttpConfigManager rather than from its
 * arguments, so HttpConfigManager must be populated before init runs. Only the two raw-resource
 * ids come from the parameters. Reading any lateinit property before init throws
 * UninitializedPropertyAccessException.
 */
package com.bribeza.networklibrary.http.core

import androidx.annotation.RawRes
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * 网络请求配置
 */
@Deprecated("不再维护，不要调用")
object YoloRepositoryConfig {

    /**
     * Hmac md5
     */
    lateinit var authorizationHmacMd5Key: String
        /**
         * The private setter means only init can assign this.
         */
        private set

    //host
    lateinit var businessHost: String
        private set

    lateinit var xToken: String
        private set

    /**
     * A raw resource id, which stays 0 until init runs.
     */
    @RawRes
    var aliasXTokenKey = 0
        private set

    lateinit var commonHost: String
        private set

    lateinit var commonXToken: String
        private set

    @RawRes
    var aliasCommonXTokenKey = 0
        private set

    /**
     *
     *
     * @param authorizationHmacMd5Key  认证  hmac md5 加密 key
     * @param businessHost  host
     * @param xToken  访问证书 token
     * @param aliasXTokenKey 别名key
     */
    fun init(
        authorizationHmacMd5Key: String,
        businessHost: String,
        xToken: String,
        @RawRes aliasXTokenKey: Int,
        commonHost: String,
        commonXToken: String,
        @RawRes aliasCommonXTokenKey: Int
    ) {
        // The authorizationHmacMd5Key, businessHost, xToken, commonHost and commonXToken
        // parameters are not read here, so the values passed for them have no effect.
        this.authorizationHmacMd5Key = HttpConfigManager.businessHttpConfigModel.hmacMd5Key
        this.businessHost = HttpConfigManager.businessHost
        this.xToken = HttpConfigManager.businessHttpConfigModel.headerXToken
        this.aliasXTokenKey = aliasXTokenKey
        this.commonHost = HttpConfigManager.commonHost
        this.commonXToken = HttpConfigManager.commonHttpConfigModel.headerXToken
        this.aliasCommonXTokenKey = aliasCommonXTokenKey
    }
}
