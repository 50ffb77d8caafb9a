/*
 * Converts a problem-report failure into an emitted HttpResponse instead of a thrown exception.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shaped like a Flow catch action, it prints the stack trace and then emits code -1, empty text
 * and the throwable.
 */
internal fun readCommonReportProblemCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    val httpResponse = HttpResponse(
        -1, "", throwable
    )
    emit(httpResponse)
}
