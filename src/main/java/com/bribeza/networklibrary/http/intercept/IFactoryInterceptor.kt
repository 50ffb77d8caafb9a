/*
 * Supplies one interceptor for each new client, or null to add none.
 */
package com.bribeza.networklibrary.http.intercept

import okhttp3.Interceptor

/**
 * Makes the Interceptor that HttpUtilInterceptor adds to each new OkHttp client; `null` adds none.
 */
interface IFactoryInterceptor {
    fun create(): Interceptor?
}
