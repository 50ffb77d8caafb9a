package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HttpResponse>.emitRoleGetCreateRoleLimitError(e: Throwable) {
    e.printStackTrace()
    // Positional form of code -1, an empty result and the cause.
    emit(HttpResponse(-1, "", e))
}
