/*
 * Describes one client flavour that HttpUtilFactory builds Retrofit services from.
 */
package com.bribeza.networklibrary.http.base

import okhttp3.OkHttpClient

/**
 * One flavour of Retrofit client: its host, its OkHttp client and the key of its Retrofit builder
 * in [com.bribeza.networklibrary.http.base.api.HttpConfig].
 */
interface IHttpUtil {

    fun getBaseUrl(cls: Class<*>): String

    fun createOkHttpClientBuilder(): OkHttpClient.Builder

    /**
     * Must match a key passed to HttpConfig.init, or HttpConfig.get throws.
     */
    val key: String
}
