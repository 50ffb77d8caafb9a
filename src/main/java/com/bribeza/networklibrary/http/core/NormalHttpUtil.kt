/*
 * Supplies an unencrypted HTTP setup. Every service class gets the common host as its base URL.
 * createOkHttpClientBuilder builds one OkHttp builder on its first call, with fixed timeouts and a
 * logging interceptor at BODY level, and caches it so that later calls return that same instance.
 */
package com.bribeza.networklibrary.http.core

import com.bribeza.networklibrary.http.base.IHttpUtil
import com.bribeza.networklibrary.http.constants.YoloRepositoryHostConstants
import com.bribeza.networklibrary.http.logger.NormalHttpLogger
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * 一般网络工具类
 */
class NormalHttpUtil : IHttpUtil {

    /**
     * Cached by the first createOkHttpClientBuilder call; a caller that changes the returned
     * builder changes it for every later caller too.
     */
    private var builder: OkHttpClient.Builder? = null
    /**
     * Read only when the builder is first created, so changing a timeout afterwards does not
     * affect the cached builder.
     */
    private var connectTimeoutMilliseconds: Long = 8000
    private var readTimeoutMilliseconds: Long = 30000
    private var writeTimeoutMilliseconds: Long = 30000
    private var dns: Dns? = null

    /**
     * cls is ignored; every service class gets the same host.
     */
    override fun getBaseUrl(cls: Class<*>): String {
        return YoloRepositoryHostConstants.commonHost
    }

    override fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        // Copies the mutable property into a local so the null check can smart-cast it.
        var builder = builder
        if (builder == null) {
            builder = OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMilliseconds, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMilliseconds, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeoutMilliseconds, TimeUnit.MILLISECONDS)
                .addInterceptor(
                    HttpLoggingInterceptor(NormalHttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY)
                )
        }
        this.builder = builder
        return builder
    }

    override val key: String
        get() = "yolo_http_key"

}
