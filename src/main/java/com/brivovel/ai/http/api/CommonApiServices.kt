/*
 * Declares a raw-body logging POST and a Call-based FCM topic POST.
 */
package com.brivovel.ai.http.api

import com.bribeza.networklibrary.common.model.HttpResult

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CommonApiServices {
    /**
     * With no leading slash, this path resolves relative to the base URL's path. /api/fcm, by
     * contrast, resolves from the host root.
     */
    @POST("api/anchor_log")
    @JvmSuppressWildcards
    suspend fun anchorLog(@Body params: Map<String, Any?>): ResponseBody

    @POST("/api/fcm")
    @JvmSuppressWildcards
    fun subscribeFcmTopic(@Body param: Map<String, Any?>): Call<HttpResult<Any>>
}
