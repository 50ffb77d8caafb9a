/*
 * On any thrown error, prints its stack trace and emits status -1, empty text and the error.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleGetCreateRoleLimitCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    emit(HttpResponse(-1, "", e))
}
