/*
 * Builds a flow catch handler that prints the stack trace, then emits an HttpResponse with code
 * -1, an empty body and the thrown error.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleGetRoleImagePromptCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e: Throwable ->
    e.printStackTrace()
    val httpResponse = HttpResponse(-1, "", e)
    emit(httpResponse)
}
