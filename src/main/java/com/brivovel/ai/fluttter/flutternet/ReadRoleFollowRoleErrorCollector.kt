package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HttpResponse>.emitRoleFollowRoleError(e: Throwable) {
    e.printStackTrace()
    // Code -1 with an empty result marks failure; the throwable travels along.
    emit(HttpResponse(code = -1, result = "", e))
}
