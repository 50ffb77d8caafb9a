package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes no model, so createCommon() gets no argument; a failing request throws before any emit.
 */
internal suspend fun FlowCollector<HttpResponse>.readChatGetTodayChatCntFlow() {
    val response = AiArtHttpClient.aiArtServices.readChatGetTodayChatCnt(
        RequestContent.createCommon()
    )
    // Code is fixed at 200, not read from the reply.
    this.emit(
        HttpResponse(
            code = 200,
            data = response.string()
        )
    )
}
