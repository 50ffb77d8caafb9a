/*
 * Connects a Retrofit Call to a suspended coroutine. registerCallback enqueues the call and
 * resumes the continuation with any failure. registerOnCancellation cancels the call when the
 * coroutine is cancelled.
 */
package com.bribeza.networklibrary.http.retrofit.adapter.flow

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Internal function. Do not use.
 */
internal fun <T> Call<T>.registerCallback(
    continuation: CancellableContinuation<*>,
    success: (Response<T>) -> Unit
) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Only hands the response on, so the success callback must resume the continuation
            // itself.
            success(response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}

/**
 * Internal function. Do not use.
 */
internal fun Call<*>.registerOnCancellation(continuation: CancellableContinuation<*>) {
    continuation.invokeOnCancellation {
        try {
            cancel()
        } catch (ex: Exception) {
            // Ignore cancel exception
        }
    }
}
