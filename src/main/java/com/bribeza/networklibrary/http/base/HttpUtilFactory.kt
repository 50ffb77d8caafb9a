/*
 * Turns an IHttpUtil flavour class into Retrofit services. create instantiates the flavour by
 * reflection. getApi takes the Retrofit builder registered under the flavour's key, points it at
 * the flavour's base URL and at this factory's OkHttp client, and builds the service.
 */
package com.bribeza.networklibrary.http.base

import com.bribeza.networklibrary.http.base.api.HttpConfig
import com.bribeza.networklibrary.http.intercept.HttpUtilInterceptor
import okhttp3.OkHttpClient

/**
 * Makes Retrofit services for one [IHttpUtil] flavour: the builder registered under its key, its
 * base URL and its OkHttp client with the registered interceptors.
 */
class HttpUtilFactory private constructor(private val util: IHttpUtil) {

    // One client per factory, so the registered interceptors are added to the builder only once.
    private val client: OkHttpClient by lazy {
        HttpUtilInterceptor.getBuilder(util.createOkHttpClientBuilder()).build()
    }

    fun <T> getApi(service: Class<T>): T {
        val builder = HttpConfig.get(util.key)
        // The registered builder is shared by every factory of the same key.
        val retrofit = synchronized(builder) {
            // baseUrl and client change the shared builder, so the lock is held until build; this
            // stops another factory from swapping in its own URL or client in between.
            builder.baseUrl(util.getBaseUrl(service)).client(client).build()
        }
        return retrofit.create(service)
    }

    companion object {
        @JvmStatic
        fun create(cls: Class<out IHttpUtil>): HttpUtilFactory {
            // The flavour needs a no-arg constructor that this code can call, or reflection throws
            // here.
            return HttpUtilFactory(cls.getDeclaredConstructor().newInstance())
        }
    }
}
