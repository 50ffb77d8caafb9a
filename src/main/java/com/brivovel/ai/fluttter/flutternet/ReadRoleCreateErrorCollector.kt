/*
 * Prints the caught error's stack trace, then emits it with status -1 and empty text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleCreateCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    emit(HttpResponse(-1, "", e))
}
