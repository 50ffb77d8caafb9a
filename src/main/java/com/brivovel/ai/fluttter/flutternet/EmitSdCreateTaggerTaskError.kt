/*
 * Returns a handler shaped for Flow.catch that prints the stack trace, then emits HttpResponse(-1,
 * empty body, throwable) so collectors get failure as a value.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readSdCreateTaggerTaskCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    val response = HttpResponse(-1, "", throwable)
    emit(response)
}
