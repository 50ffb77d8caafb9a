/*
 * Catch handler that prints the stack trace and emits a -1 response holding the throwable.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readSdCancelTaskCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    emit(HttpResponse(-1, "", throwable))
}
