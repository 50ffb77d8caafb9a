/*
 * Derives AES keys and IVs and performs AES/CBC/PKCS5 encryption from one of three key sources:
 * the business HTTP configuration, the common HTTP configuration (both held in
 * HttpConfigManager.mHttpConfigMap), or raw bytes supplied by the caller. The public
 * encrypt/decrypt pairs only choose a cipher type and delegate to allEncrypt/allDecrypt, which
 * obtain the key through createCipherKey, build the IV from the caller's string and turn every
 * failure into null. createCipherKey reduces the raw bytes to hex digits and hashes them with
 * Md5.md5Hex, and the IV helpers take the first 16 characters of such a key. The config map must
 * hold the business or common entry before those variants can produce a key.
 */
package com.bribeza.networklibrary.common.util.cipher

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.Gson
import com.bribeza.networklibrary.common.model.HttpConfigModel
import com.bribeza.networklibrary.common.model.HttpYoloConfigModel
import com.bribeza.networklibrary.common.util.RandomUtil
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import mountaineering.Md5

/**
 * @des 加密盐仓库
 */
object RepositoryCipherManager {

    /**
     * @param paramsAESIv 加密Iv
     * @param value 明文
     * @return 如果加密失败则返回`null`，否则返回密文
     */
    @Keep
    fun encrypt(context: Context, paramsAESIv: String?, value: String): ByteArray? {
        return allEncrypt(context = context, cipherType = "http_business",
            paramsAESIv = paramsAESIv, value = value)
    }

    @Keep
    fun decrypt(context: Context, paramsAESIv: String?, encrypted: ByteArray): String? {
        return allDecrypt(context = context, cipherType = "http_business",
            paramsAESIv = paramsAESIv, encoded = encrypted)
    }

    fun encryptCommon(context: Context, paramsAESIv: String?, value: String): ByteArray? {
        return allEncrypt(context = context, cipherType = "http_common",
            paramsAESIv = paramsAESIv, value = value)
    }

    fun decryptCommon(context: Context, paramsAESIv: String?, encrypted: ByteArray): String? {
        return allDecrypt(context = context, cipherType = "http_common",
            paramsAESIv = paramsAESIv, encoded = encrypted)
    }

    /**
     * No cipher type is passed, so allEncrypt takes its else branch and derives the key from
     * rawByteArray; decryptUserOwn must receive the same bytes to reverse it.
     */
    fun encryptUserOwn(context: Context, paramsAESIv: String?, value: String, rawByteArray: ByteArray): ByteArray? {
        return allEncrypt(context = context, paramsAESIv = paramsAESIv,
            value = value, mRawByteArray = rawByteArray)
    }

    fun decryptUserOwn(context: Context, paramsAESIv: String?, encrypted: ByteArray, rawByteArray: ByteArray): String? {
        return allDecrypt(context = context, paramsAESIv = paramsAESIv,
            encoded = encrypted, mRawByteArray = rawByteArray)
    }

    /**
     * 使用 `AES/CBC/PKCS5PADDING` 加密
     * @return 加密成功则是密文，否则`null`
     */
    private fun allEncrypt(
        context: Context,
        cipherType: String? = null, // 如果为`null`则一般为`yolo`本地用户的拥有
        paramsAESIv: String?,
        value: String,
        mRawByteArray: ByteArray? = null
    ): ByteArray? {
        try {
            // A null key, whether from a missing config entry or absent raw bytes, ends the call
            // with null before any cipher is built.
            val cipherKey = when (cipherType) {
                "http_business" -> { // 业务模块的`cipherKey`有盐
                    generateCipherKey(context)
                }

                "http_common" -> { // 公共基础模块的`cipherKey`有盐
                    generateCommonCipherKey(context)
                }

                else -> { // 如果没有，则用传入的原始字节来生成`cipherKey`
                    if (mRawByteArray == null) {
                        return null
                    }
                    createUserOwnCipherKey(context, mRawByteArray)
                }
            } ?: return null
            // A null IV string makes IvParameterSpec throw, and a string that does not encode to
            // exactly 16 bytes makes cipher.init fail; both end in the catch and return null.
            val ivParameterSpec = IvParameterSpec(
                paramsAESIv?.toByteArray() // `iv`向量必须恰好`16`字节
            )
            // The key bytes are the UTF-8 encoding of the derived key string, so AES accepts them
            // only when that string encodes to 16, 24 or 32 bytes.
            val secretKeySpec: SecretKeySpec = SecretKeySpec(cipherKey, "AES")
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
            return cipher.doFinal(value.toByteArray())
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 使用 `AES/CBC/PKCS5PADDING` 解密
     * @return 解密成功则是明文，否则`null`
     */
    private fun allDecrypt(
        context: Context,
        cipherType: String? = null,
        paramsAESIv: String?,
        encoded: ByteArray,
        mRawByteArray: ByteArray? = null
    ): String? {
        try {
            val cipherKey = when (cipherType) {
                "http_business" -> { // 业务模块的`cipherKey`有盐
                    generateCipherKey(context)
                }

                "http_common" -> { // 公共基础模块的`cipherKey`有盐
                    generateCommonCipherKey(context)
                }

                else -> { // 如果没有，则用传入的原始字节来生成`cipherKey`
                    if (mRawByteArray == null) {
                        return null
                    }
                    createUserOwnCipherKey(context, mRawByteArray)
                }
            } ?: return null
            val ivParameterSpec = IvParameterSpec(paramsAESIv?.toByteArray())
            val secretKeySpec = SecretKeySpec(cipherKey, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            // With the wrong key or IV, doFinal usually fails its padding check, and the method
            // returns null instead of garbled text.
            val decodeValue = cipher.doFinal(encoded)
            // Decoded as UTF-8, matching the UTF-8 encoding of the plaintext in allEncrypt.
            return String(decodeValue)
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    @Keep
    fun generateCipherKey(context: Context): ByteArray? {
        val repositoryCipherKeyStr = createCipherKey(context, "http_business")
        return repositoryCipherKeyStr?.toByteArray()
    }

    fun generateCommonCipherKey(context: Context): ByteArray? {
        val repositoryCipherKeyStr = createCipherKey(context, "http_common")
        return repositoryCipherKeyStr?.toByteArray()
    }

    fun createUserOwnCipherKey(context: Context, rawByteArray: ByteArray) =
        createCipherKey(context, mRawByteArray = rawByteArray)?.toByteArray()

    /**
     * 取原始字节中每个字节的最低位，每`4`位组成一个十六进制字符，再交给`Md5.md5Hex`处理
     * @return 根据`cipherType`读取的原始字节(或传入的`mRawByteArray`)生成的`cipherKey`明文
     */
    fun createCipherKey(
        context: Context,
        cipherType: String? = null, // 如果为`null`则一般为`yolo`本地用户的拥有
        mRawByteArray: ByteArray? = null
    ): String? {
        // Only the business and common types read from configuration. Any other type, including
        // null, uses the caller's bytes, and a null source returns null.
        val mRawByteArray = when (cipherType) {
            "http_business" -> {
                readRawFile(context) ?: return null
            }

            "http_common" -> {
                readCommonRawFile(context) ?: return null
            }

            else -> { // 其他的用户自己拥有的三方模块使用传入的原始字节
                mRawByteArray
            }
        } ?: return null
        return StringBuilder().apply {
            // Bytes are consumed four at a time and any remainder is dropped. With 10 bytes the
            // loop visits indices 0 and 4 and ignores the last 2; with fewer than 4 bytes an empty
            // string is hashed.
            for (i in 0 until (mRawByteArray.size - (mRawByteArray.size % 4)) step 4) {
                // Packs the lowest bit of each of the four bytes into one value from 0 to 15, with
                // the first byte as the highest bit. Low bits 1,0,1,1 give binary 1011, which is
                // decimal 11 and hex digit b.
                val byteValue =
                    (((mRawByteArray[i].toInt() and 0x01) shl 3) or
                            ((mRawByteArray[i + 1].toInt() and 0x01) shl 2) or
                            ((mRawByteArray[i + 2].toInt() and 0x01) shl 1) or
                            ((mRawByteArray[i + 3]).toInt() and 0x01)).toString(2) // 二进制字符串
                val hexByte = byteValue.toInt(2).toString(16) // 十进制到十六进制数
                append(hexByte)
            }
        }.toString().let {
            Md5.md5Hex(it)
        }
    }

    /**
     * 需要生成`16`位字符串，因为`iv`向量必须恰好`16`字节
     */
    fun generateIv(): String {
        return RandomUtil.randomAlphanumeric(16)
    }

    /**
     * `iv`取业务`cipherKey`的前`16`位
     */
    fun generateGeneralIv(context: Context): String? {
        return createGenerateIvByGenerateCipherKey(context = context, cipherType = "http_business")
    }

    /**
     * `iv`取公共`cipherKey`的前`16`位
     * 需要生成`16`位字符串，因为`iv`向量必须恰好`16`字节
     */
    fun generateCommonGeneralIv(context: Context): String? {
        return createGenerateIvByGenerateCipherKey(context, "http_common")
    }

    private fun createGenerateIvByGenerateCipherKey(context: Context, cipherType: String?): String? {
        // Any other cipher type, or a key that cannot be derived, returns null.
        val commonCipherKeyByteArray = when (cipherType) {
            "http_business" -> {
                generateCipherKey(context)
            }

            "http_common" -> {
                generateCommonCipherKey(context)
            }

            else -> null
        } ?: return null
        // The key bytes were produced by UTF-8 encoding, so decoding restores the key string. A
        // string shorter than 16 characters yields no IV.
        val commonCipherKeyStr = commonCipherKeyByteArray.toString(Charsets.UTF_8)
        return if (!TextUtils.isEmpty(commonCipherKeyStr) && commonCipherKeyStr.length >= 16) {
            commonCipherKeyStr.substring(0, 16)
        } else null
    }

    /**
     * 读取公共盐仓库配置的原始字节
     */
    private fun readCommonRawFile(context: Context): ByteArray? {
        // A missing entry gives null; an entry of another type makes the cast throw.
        return (HttpConfigManager.mHttpConfigMap["http_common"] as HttpConfigModel?)
            ?.rawXTokenByteArray
    }

    /**
     * 读取业务盐仓库配置的原始字节
     * @return 没有配置则返回`null`
     */
    private fun readRawFile(context: Context): ByteArray? {
        return (HttpConfigManager.mHttpConfigMap["http_business"] as HttpConfigModel?)
            ?.rawXTokenByteArray
    }

    fun readHttpYoloConfig(context: Context, mRaw: String? = null): HttpYoloConfigModel {
        // mRaw selects an asset other than the default JSON file.
        val httpYoloConfigJson = context.resources.assets.open(mRaw ?: "http_yolo_config.json")
        // The buffer is sized by available(). A value of zero or less stops the call with an
        // IllegalStateException from error().
        val file = httpYoloConfigJson.available()
        if (file <= 0) error("未配置 http_yolo_config.json")
        val buffer = ByteArray(file) // 分配内存空间
        httpYoloConfigJson.read(buffer)
        val cipherKey = String(buffer, StandardCharsets.UTF_8)
        // Gson maps the UTF-8 JSON text onto HttpYoloConfigModel.
        return Gson().fromJson(cipherKey, HttpYoloConfigModel::class.java)
    }

    fun readEncryptionPicFile(context: Context, assertName: String): ByteArray {
        val mRawByteArray = context.resources.assets.open(assertName)
        val file = mRawByteArray.available()
        // The buffer is sized by available(), and the stream is closed before the bytes are
        // returned; an empty asset gives an empty array.
        val buffer = ByteArray(file) // 分配内存空间
        mRawByteArray.read(buffer)
        mRawByteArray.close()
        return buffer
    }

}
