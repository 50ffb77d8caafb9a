package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<HttpResponse>.onReadRoleCardCanOpenCardError(it: Throwable) {
    it.printStackTrace()
    // Emitted instead of rethrowing, so collectors see the failure as code -1.
    emit(HttpResponse(code = -1, body = "", error = it))
}
