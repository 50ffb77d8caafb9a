/*
 * Builds the plain OkHttp client used for file transfers, with longer timeouts than the encrypted
 * flavour and header-only logging. Its key selects a Retrofit builder separate from the encrypted
 * one.
 */
package com.bribeza.networklibrary.http.core

import com.bribeza.networklibrary.http.base.IHttpUtil
import com.bribeza.networklibrary.http.constants.YoloRepositoryHostConstants
import com.bribeza.networklibrary.http.logger.NormalHttpLogger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 文件网络工具类: plain downloads and uploads to full URLs, no encryption.
 */
class FileHttpUtil : IHttpUtil {

    /**
     * The file services pass absolute URLs, so the business host only fills Retrofit's base URL.
     */
    override fun getBaseUrl(cls: Class<*>): String {
        // The service class is ignored, so every file service gets the same base URL.
        return YoloRepositoryHostConstants.businessHost
    }

    override fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        // Connecting gives up after 15 s, and reading and writing each after 60 s.
        return OkHttpClient.Builder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            // Headers only: logging a body would read a streamed download into memory.
            .addInterceptor(
                HttpLoggingInterceptor(NormalHttpLogger()).setLevel(HttpLoggingInterceptor.Level.HEADERS)
            )
    }

    override val key: String
        get() = "yolo_http_key"
}
