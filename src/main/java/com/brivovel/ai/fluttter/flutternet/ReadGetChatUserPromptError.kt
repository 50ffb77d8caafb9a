package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Failure result: code -1 and an empty body, with the throwable attached.
 */
private suspend fun FlowCollector<HttpResponse>.readGetChatUserPromptError(e: Throwable){
    e.printStackTrace()
    emit(HttpResponse(-1,"",e))
}
