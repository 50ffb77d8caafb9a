/*
 * Flow body that calls readChatGetTodayChatCnt with a common request built without a model, typed
 * Any, and emits the reply text with code 200.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exceptions from the service call are not caught here and propagate to whoever collects the flow.
 */
internal fun readChatGetTodayChatCntFlow(): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices.readChatGetTodayChatCnt(
        RequestContent.createCommon<Any>()
    )
    this.emit(
        HttpResponse(200, response.string())
    )
}
