package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<HttpResponse>.onReadRoleCardCreateRoleCardError(it: Throwable) {
    it.printStackTrace()
    // Empty body with code -1; the cause is in error.
    emit(HttpResponse(code = -1, body = "", error = it))
}
