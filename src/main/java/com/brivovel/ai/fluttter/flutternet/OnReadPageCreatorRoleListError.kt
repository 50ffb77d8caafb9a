/*
 * Returns a catch-style block that prints the error's stack trace and emits a -1 response with an
 * empty body and the error.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse

import kotlinx.coroutines.flow.FlowCollector

internal fun readPageCreatorRoleListCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    val httpResponse = HttpResponse(-1, "", e)
    emit(httpResponse)
}
