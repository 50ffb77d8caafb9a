/*
 * Catch handler, typed to fit Flow.catch, that prints the stack trace and emits a -1 response with
 * an empty body and the throwable.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleUpdateRoleInfoCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    emit(HttpResponse(-1, "", throwable))
}
