/*
 * Sends a POST to a streaming endpoint and passes the response text to a listener piece by piece.
 * A lazily built OkHttpClient has long read and write timeouts and uses HTTP/1.1 only. Its
 * interceptor encrypts and signs JSON POST bodies, and adds IV and token headers to every request.
 * sendMessage builds the request on the IO dispatcher and reads the body as it arrives, cutting
 * each read at a whole UTF-8 character. It sends throttled partial text and one final text to
 * onMessage from the IO context, while onRequestStart and onError are switched to Main.
 */
package com.bribeza.networklibrary.stream.core

import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.bribeza.networklibrary.common.model.RequestContent
import com.bribeza.networklibrary.common.util.IvUtils
import com.bribeza.networklibrary.common.util.MediaTypeUtils
import com.bribeza.networklibrary.common.util.RequestChecker
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager
import com.bribeza.networklibrary.http.librequest.constants.AuthConstants
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import com.bribeza.networklibrary.stream.inter.OnStreamListener
import crypto.HmacMD5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.util.Collections
import java.util.concurrent.TimeUnit

internal object StreamHttpClient {
    private const val STREAM_CONNECT_TIME_OUT = 15000L
    private const val STREAM_READ_TIME_OUT = 1000 * 60L * 2   // 2 minutes
    private const val STREAM_WRITE_TIME_OUT = 1000 * 60L * 2  // 2 minutes

    private val TAG = "StreamHttpClient"

    /**
     * Built once on first access and shared by every sendMessage call, so all calls share one
     * connection pool and interceptor.
     */
    val client by lazy {
        buildStreamHttpClient()
    }

    private fun buildStreamHttpClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(STREAM_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(STREAM_READ_TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(STREAM_WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .retryOnConnectionFailure(true)

        clientBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val reqBody = request.body
                val reqBuilder = request.newBuilder()
                // A fresh IV is made for each request; the same value encrypts the body and is
                // sent in X-Yolo-Auth so the receiver can decrypt it, and non-POST requests still
                // carry the header.
                val mLocalIv = IvUtils.createIv(16)

                if (request.method == "POST") {
                    /*
                     * Only JSON bodies are encrypted and signed
                     * */
                    val contentType = reqBody?.contentType()
                    // The check uses the body's own media type by equality, not the Content-Type
                    // header set in sendMessage, so a JSON type with different parameters is sent
                    // unencrypted.
                    if (reqBody != null && contentType != null &&
                        contentType == MediaTypeUtils.JSON
                    ) {
                        // The body is copied into a Buffer to get its text, because a RequestBody
                        // exposes its bytes only through writeTo.
                        val copyBuffer = Buffer()
                        reqBody.writeTo(copyBuffer)
                        val requestBodyStr: String = copyBuffer.readByteString().utf8()

                        val base64RequestBody = Base64.encodeToString(
                            RepositoryCipherManager.encrypt(Utils.getApp(), mLocalIv, requestBodyStr),
                            Base64.DEFAULT
                        )

                        // Sign the encrypted body for the Authorization header
                        val hmacSHA = HmacMD5.encode(base64RequestBody, AuthConstants.getAuthorizationHmacMd5Key()) ?: ""
                        // If signing yields null it becomes an empty string, and the request goes
                        // out without an Authorization header.
                        if (!TextUtils.isEmpty(hmacSHA)) {
                            reqBuilder.addHeader("Authorization", hmacSHA)
                        }

                        // The Base64 ciphertext replaces the original body but keeps the JSON
                        // media type.
                        reqBuilder.post(
                            base64RequestBody.toRequestBody(MediaTypeUtils.JSON)
                        )
                    }
                }

                // IV used to encrypt the body
                reqBuilder.addHeader("X-Yolo-Auth", mLocalIv)
                // The token is read for each request, so config changes apply without rebuilding
                // the client.
                reqBuilder.addHeader("x-token", HttpConfigManager.businessHttpConfigModel.headerXToken)
                val response = chain.proceed(reqBuilder.build())
                return response
            }
        })

        return clientBuilder.build()
    }

    // Number of leading bytes in the buffer that end on a whole UTF-8 character.
    private fun completeUtf8Length(buffer: Buffer): Long {
        val size = buffer.size
        // Example: a buffer ending in E4 B8 (two bytes of a three-byte character): B8 is a
        // continuation byte, then E4 at size-2 needs 3 bytes, but back+1 is 2, so it returns
        // size-2. An ASCII last byte returns size, and an empty buffer returns 0.
        var i = size - 1
        var back = 0
        while (i >= 0 && back < 4) {
            val b = buffer[i].toInt() and 0xFF
            // Bytes shaped 10xxxxxx continue a character; any other byte starts one, and its high
            // bits give the character's length.
            if (b and 0xC0 != 0x80) {
                val need = when { b >= 0xF0 -> 4; b >= 0xE0 -> 3; b >= 0xC0 -> 2; else -> 1 }
                return if (back + 1 >= need) size else i
            }
            i--
            back++
        }
        return size
    }

    /**
     * Sends a request and streams the response text to [listener].
     */
    suspend fun sendMessage(
        funName: String,
        extraParams: Any,
        listener: OnStreamListener? = null
    ) = withContext(Dispatchers.IO) {
        // If the config is not ready, the listener gets one onError on Main and no request is
        // made.
        if (!RequestChecker.canRequest(HttpConfigManager.mContext)) {
            withContext(Dispatchers.Main) {
                listener?.onError(
                    request = null, response = null,
                    errorCode = ErrorFactory.REQUEST_HTTP_CONFIG_NOT_READYED, errorMsg = null
                )
            }
            return@withContext
        }
        // The caller's params are wrapped in the common request envelope before being serialized
        // to JSON.
        val paramJson: String = GsonUtils.toJson(RequestContent.createCommon(extraParams))
        val request = Request.Builder()
            .url(HttpConfigManager.businessHttpConfigModel.hostUrl + funName)
            .addHeader("Content-Type", "application/octet-stream")
            .post(paramJson.toRequestBody(MediaTypeUtils.JSON))
            .build()

        val resultSb = StringBuilder()
        withContext(Dispatchers.Main) { listener?.onRequestStart() }
        var lastUpdateTimeOfChunk = 0L
        try {
            // use closes the response and its connection on every exit path, including the early
            // return below.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        listener?.onError(
                            request = response.request, response = response,
                            errorCode = ErrorFactory.REQUEST_NETWORK_RETURN_UNSUCCESS,
                            errorMsg = "???????????????"
                        )
                    }
                    // Returns from the whole withContext block, so a failed status never reaches
                    // the final onMessage call.
                    return@withContext 
                }
                // body is null for responses without a body
                response.body?.source()?.use { source ->
                    while (!source.exhausted()) {
                        // exhausted() blocks until data arrives, then only the whole characters
                        // already buffered are read.
                        val completeSize = completeUtf8Length(source.buffer)
                        // When only part of a character is buffered, one more byte is requested;
                        // request returns false at end of stream, and the leftover bytes are then
                        // read as they are.
                        if (completeSize == 0L && source.request(source.buffer.size + 1)) continue
                        resultSb.append(source.readUtf8(if (completeSize == 0L) source.buffer.size else completeSize))

                        // Push the partial text at most every 100 ms
                        if (System.currentTimeMillis() - lastUpdateTimeOfChunk >= 100L) {
                            // The whole text received so far is sent, not just the new part; since
                            // lastUpdateTimeOfChunk starts at 0, the first chunk is always pushed.
                            listener?.onMessage(resultSb.toString(), false)
                            lastUpdateTimeOfChunk = System.currentTimeMillis()
                        }
                    }
                }
                // Sent once after a successful read, with an empty string when the body is empty
                // or absent.
                listener?.onMessage(resultSb.toString(), true)
            }
        } catch (e: Throwable) {
            // Connection failures, timeouts and read errors all end here as REQUEST_NETWORK_ERROR,
            // with the exception's class name when it has no message.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                listener?.onError(
                    request = null, response = null,
                    errorCode = ErrorFactory.REQUEST_NETWORK_ERROR,
                    errorMsg = e.message ?: e.javaClass.simpleName
                )
            }
        }
    }
}
