/*
 * Converts an upload-URL request failure into an emitted HttpResponse instead of a thrown
 * exception.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * After printing the stack trace, it emits code -1 and empty text with the cause attached.
 */
internal fun readCommonGetS3UploadUrlCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    val httpResponse = HttpResponse(
        -1, "", throwable
    )
    emit(httpResponse)
}
