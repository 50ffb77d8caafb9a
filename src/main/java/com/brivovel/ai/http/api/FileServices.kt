/*
 * Declares file transfers to absolute URLs: a streamed GET download and a PUT upload.
 */
package com.brivovel.ai.http.api

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileServices {
    @GET
    @Headers("Accept-Encoding:identity")
    @Streaming
    suspend fun downloadFile(@Url url: String): ResponseBody

    @PUT
    @JvmSuppressWildcards
    fun uploadFile(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}
