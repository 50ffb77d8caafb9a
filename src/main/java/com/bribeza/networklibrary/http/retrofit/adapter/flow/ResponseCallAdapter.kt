/*
 * Retrofit call adapter that turns a Call into a cold Flow emitting one Response. On collection it
 * enqueues the call and suspends until the callback runs, treating non-2xx responses as
 * HttpException. It reports the request and result to FlowInterceptor, then resumes, so the flow
 * either emits the response or throws.
 */
package com.bribeza.networklibrary.http.retrofit.adapter.flow

import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import com.bribeza.networklibrary.http.retrofit.FlowInterceptor
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response

internal class ResponseCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Flow<Response<T>>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): Flow<Response<T>> = flow {
        val value = suspendCancellableCoroutine<Response<T>> { continuation ->
            call.registerCallback(continuation) { response ->
                val result = kotlin.runCatching {

                    when (response.isSuccessful) {
                        true -> response
                        false -> throw HttpException(response)
                    }
                }
                // The payload is the Result wrapper, holding either the Response or the
                // HttpException. Transport failures go through onFailure and never reach
                // FlowInterceptor.
                FlowInterceptor.checkRequest(call.request(),result)
                continuation.resumeWith(result)
            }
            // Cancelling the collecting coroutine cancels the underlying call.
            call.registerOnCancellation(continuation)
        }
        emit(value)
    }
}
