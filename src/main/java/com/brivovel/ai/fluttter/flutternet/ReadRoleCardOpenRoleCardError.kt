package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Failures reach collectors as code -1 with an empty body, keeping the throwable.
 */
private suspend fun FlowCollector<HttpResponse>.readRoleCardOpenRoleCardError(e:Throwable){
    e.printStackTrace()
    emit(HttpResponse(-1, "", e))
}
