/*
 * Builds the OkHttp client of the encrypted flavours. Its first interceptor replaces each request
 * body with Base64 cipher text under a new 16-character IV and adds the IV, signature and x-token
 * headers. After the call, it swaps an IV-bearing reply body for the decrypted JSON. The logging
 * interceptor added after it sees the wire form and decrypts it for the log with the same decrypt.
 * Subclasses supply encrypt, decrypt and xToken.
 */
package com.bribeza.networklibrary.http.core

import android.util.Base64
import com.bribeza.networklibrary.common.util.IvUtils
import com.bribeza.networklibrary.common.util.MediaTypeUtils
import com.bribeza.networklibrary.http.base.IHttpUtil
import com.bribeza.networklibrary.http.librequest.constants.AuthConstants
import com.bribeza.networklibrary.http.librequest.constants.HeaderKeys
import com.bribeza.networklibrary.http.logger.YoloDecryptHttpLogger
import crypto.HmacMD5
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer

/**
 * 加密网络工具类的基类: each request body is AES-encrypted under a fresh IV, sent as Base64 text
 * and signed; a reply that carries an IV is decrypted back to JSON. Subclasses give the side's
 * cipher, x-token and host.
 */
abstract class BaseYoloEncryptHttpUtil : IHttpUtil {

    /**
     * @return the cipher bytes, or `null` when encryption fails
     */
    abstract fun encrypt(iv: String, data: String): ByteArray?

    /**
     * @param data the Base64 text of the cipher bytes
     * @return the plain text, or `null` when decryption fails
     */
    abstract fun decrypt(iv: String, data: ByteArray): String?

    abstract val xToken: String

    /**
     * HMAC-MD5 key of the Authorization header; the business key unless the side has its own.
     */
    open val hmacMd5Key: String
        get() = AuthConstants.getAuthorizationHmacMd5Key()

    override fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        // Connecting gives up after 8 s, and reading and writing each after 30 s.
        return OkHttpClient.Builder()
            .connectTimeout(8000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
            .addInterceptor(Interceptor { chain -> encryptIntercept(chain) })
            // Added after the cipher interceptor, so it logs the wire form and decrypts it.
            .addInterceptor(
                HttpLoggingInterceptor(object : YoloDecryptHttpLogger() {
                    override fun decrypt(iv: String, bytes: ByteArray): String {
                        // A null from decrypt becomes an IllegalArgumentException for the logger.
                        return this@BaseYoloEncryptHttpUtil.decrypt(iv, bytes)
                            ?: throw IllegalArgumentException("decrypt failed")
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY)
            )
    }

    private fun encryptIntercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val reqBuilder = request.newBuilder()
        val reqBody = request.body
        if (reqBody != null) {
            val buffer = Buffer()
            // The whole body is copied into memory and read as UTF-8 text, so the plain body has
            // to be text such as JSON.
            reqBody.writeTo(buffer)
            val iv = IvUtils.createIv(16)
            // IOException, so OkHttp fails the call instead of sending the plain body.
            val cipherBytes = encrypt(iv, buffer.readUtf8()) ?: throw IOException("encrypt failed")
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, and the
            // signature covers this exact text, line breaks included.
            val base64Body = Base64.encodeToString(cipherBytes, Base64.DEFAULT)
            reqBuilder.header(HeaderKeys.IV, iv)
            val sign = HmacMD5.encode(base64Body, hmacMd5Key)
            if (!sign.isNullOrEmpty()) {
                // A null or empty signature leaves the Authorization header out rather than
                // sending it empty.
                reqBuilder.header(HeaderKeys.SIGN, sign)
            }
            // The method is kept, but the content type becomes JSON even though the body is now
            // Base64 text.
            reqBuilder.method(request.method, base64Body.toRequestBody(MediaTypeUtils.JSON))
        }
        // The x-token header is set on every request, including requests without a body, which get
        // no IV or signature.
        reqBuilder.header(HeaderKeys.X_TOKEN, xToken)
        val response = chain.proceed(reqBuilder.build())

        // Only a reply with an IV header is encrypted; any other is left as it is.
        val replyIv = response.header(HeaderKeys.IV)
        val replyBody = response.body
        if (replyIv.isNullOrEmpty() || replyBody == null) return response
        // bytes() consumes the one-shot body, so every path below has to attach a new body.
        val bytes = replyBody.bytes()
        val json = runCatching { decrypt(replyIv, bytes) }.getOrNull()
        val newBody = if (json != null) {
            json.toResponseBody(MediaTypeUtils.JSON)
        } else {
            // When decrypt throws or returns null, the raw bytes go back with their original
            // content type, so the caller sees the reply as it arrived.
            bytes.toResponseBody(replyBody.contentType())
        }
        return response.newBuilder().body(newBody).build()
    }

    override val key: String
        get() = "yolo_business_http_key"
}
