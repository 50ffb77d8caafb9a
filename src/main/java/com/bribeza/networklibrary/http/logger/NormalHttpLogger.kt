/*
 * Sends each line from OkHttp's logging interceptor to Logcat at debug level under the tag
 * NormalHttpLogger, and drops it when debug mode is off.
 */
package com.bribeza.networklibrary.http.logger

import android.util.Log
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 普通的okhttp日志: logs each line as it is, only in debug mode.
 */
class NormalHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if (!HttpConfigManager.IS_DEBUG) return
        Log.d("NormalHttpLogger", message)
    }
}
