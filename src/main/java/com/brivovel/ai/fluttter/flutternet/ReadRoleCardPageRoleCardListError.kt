/*
 * Returns an error handler that prints the throwable's stack trace, then emits HttpResponse(-1,
 * "", e) to the collector.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleCardPageRoleCardListCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    emit(HttpResponse(-1, "", e))
}
