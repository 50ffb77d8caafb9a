/*
 * Binds the encrypted HTTP base class to the common channel. Requests go to the common host,
 * payloads pass through the common cipher routines, and the token and HMAC-MD5 key come from the
 * common config model.
 */
package com.bribeza.networklibrary.http.core

import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager
import com.bribeza.networklibrary.http.constants.YoloRepositoryHostConstants
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * 加密通用网络工具类
 */
class YoloEncryptCommonHttpUtil : BaseYoloEncryptHttpUtil() {

     override fun encrypt(iv: String, data: String): ByteArray? {
        return RepositoryCipherManager.encryptCommon(Utils.getApp(), iv, data)
    }

     /**
      * The response bytes are treated as Base64 text and decoded with DEFAULT flags before the
      * common cipher decrypts them.
      */
     override fun decrypt(iv: String,data: ByteArray): String? {
        return RepositoryCipherManager.decryptCommon(Utils.getApp(), iv,
            Base64.decode(data, Base64.DEFAULT))
    }

    override fun getBaseUrl(cls: Class<*>): String {
        return YoloRepositoryHostConstants.commonHost
    }

    /**
     * The getter reads HttpConfigManager on every access, so later config changes apply without
     * rebuilding this object.
     */
    override val xToken: String
        get() = HttpConfigManager.commonHttpConfigModel.headerXToken

    override val hmacMd5Key: String
        get() = HttpConfigManager.commonHttpConfigModel.hmacMd5Key


}
