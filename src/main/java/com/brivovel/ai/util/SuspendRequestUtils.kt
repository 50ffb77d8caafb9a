/*
 * Suspends until an enqueued OkHttp call finishes. It resumes with the Response or throws the
 * IOException, and cancelling the coroutine cancels the call.
 */
package com.brivovel.ai.util

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback

@ExperimentalCoroutinesApi
suspend fun Call.awaitResponse() = suspendCancellableCoroutine<okhttp3.Response> { continuation ->
    continuation.invokeOnCancellation {
        cancel()
    }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            continuation.resume(response, null)
        }
    })
}
