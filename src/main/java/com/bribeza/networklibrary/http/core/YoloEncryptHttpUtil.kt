/*
 * Binds the encrypted HTTP base class to the business channel, using the business host, the
 * business cipher routines and the business config model's token. Unlike the common variant, it
 * keeps the base class's hmacMd5Key.
 */
package com.bribeza.networklibrary.http.core

import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager
import com.bribeza.networklibrary.http.constants.YoloRepositoryHostConstants
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * 加密网络工具类
 */
class YoloEncryptHttpUtil : BaseYoloEncryptHttpUtil() {


    override fun encrypt(iv: String, data: String): ByteArray? {
        return RepositoryCipherManager.encrypt(Utils.getApp(), iv, data)
    }

     /**
      * Uses the same Base64-decode-then-decrypt order as the common variant, but with the business
      * cipher.
      */
     override fun decrypt(iv: String, data: ByteArray): String? {
        return RepositoryCipherManager.decrypt(Utils.getApp(), iv,
            Base64.decode(data, Base64.DEFAULT))
    }

    override fun getBaseUrl(cls: Class<*>): String {
        return YoloRepositoryHostConstants.businessHost
    }

    /**
     * Computed on each access from the business config model.
     */
    override val xToken: String
        get() = HttpConfigManager.businessHttpConfigModel.headerXToken

}
