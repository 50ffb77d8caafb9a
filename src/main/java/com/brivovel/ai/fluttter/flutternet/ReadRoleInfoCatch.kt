/*
 * Builds a flow catch handler for role-info requests that prints the stack trace and emits code -1
 * with an empty body and the error.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleGetRoleInfoCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e: Throwable ->
    e.printStackTrace()
    val httpResponse = HttpResponse(-1, "", e)
    emit(httpResponse)
}
