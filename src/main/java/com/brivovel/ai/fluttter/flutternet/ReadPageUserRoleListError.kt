package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<HttpResponse>.onReadPageUserRoleListError(it: Throwable) {
    it.printStackTrace()
    // Code -1 and an empty body mark failure; the throwable travels along.
    emit(HttpResponse(code = -1, body = "", error = it))
}
