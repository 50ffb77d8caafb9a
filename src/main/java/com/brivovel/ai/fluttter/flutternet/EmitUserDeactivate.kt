package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a common request with no payload; if it throws, nothing is emitted.
 */
internal suspend fun FlowCollector<HttpResponse>.emitUserDeactivate() {
    val body =
        AiArtHttpClient.getAiArtServices()
            .readUserDeacitvateUser(RequestContent.createCommon())
    // The 200 is fixed here, not read from the server reply.
    val response = HttpResponse(200, body.string())
    emit(response)
}
