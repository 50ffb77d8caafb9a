/*
 * Debug-only OkHttp logger that gathers the lines of one request or response into a buffer. For
 * body lines it also appends a decrypted form produced by the subclass's decrypt. A header
 * containing X-Yolo-Auth sets the iv used by later decrypt calls, so that header must be logged
 * before its body. The buffer resets when isHttpStart matches, and iv and the buffer persist
 * across calls on the same instance.
 */
package com.bribeza.networklibrary.http.logger

import android.text.TextUtils
import com.bribeza.networklibrary.http.constants.YoloHttpUtilConstants
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import java.util.Locale
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 默认的okhttp日志，需要子类实现[decrypt]
 */
abstract class YoloDecryptHttpLogger : HttpLoggingInterceptor.Logger {

    private var iv = ""
    private var sb = StringBuffer()
    override fun log(message: String) {
        if (!HttpConfigManager.IS_DEBUG) return
        if (!TextUtils.isEmpty(message)) {
            val splitArray = message.split(": ")
            if (message.lowercase(Locale.ROOT).contains("X-Yolo-Auth".lowercase(Locale.ROOT))) {
                // Takes the text after the last ": " and matches the header name without regard to
                // case; for example "X-Yolo-Auth: abc" gives iv "abc".
                iv = splitArray[splitArray.size - 1]
            }
            if (YoloHttpUtilConstants.isHttpStart(message)) {
                sb.setLength(0)
                sb.append("↓")
                sb.append("\n")
            }
            var decryptStr: String = message
            // 不是header或请求起止行时，按body尝试解密
            if (!message.contains(": ") && !message.contains("-->") && !message.contains("<--")) {
                try {
                    // If decrypt throws, only the raw line is appended. On success the raw line is
                    // appended, then its "decrypt->" form.
                    decryptStr = decrypt(iv, message.toByteArray())
                    sb.append(message)
                    // Ends the raw line with a newline so the decrypted text starts on its own
                    // line.
                    if (sb.lastIndexOf("\n") != sb.length - 1) {
                        sb.append("\n")
                    }
                    decryptStr = "decrypt->$decryptStr"
                } catch (e: Throwable) {

                }
            }
            sb.append(decryptStr)
            sb.append("\n")
            if (YoloHttpUtilConstants.isHttpEnd(message)) {
                try {
                    sb.deleteCharAt(sb.lastIndexOf("\n"))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                sb.toString()
            }
        }

    }

    abstract fun decrypt(iv: String, bytes: ByteArray): String
}
