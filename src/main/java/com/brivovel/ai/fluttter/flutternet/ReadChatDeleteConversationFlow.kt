/*
 * Flow body that wraps a DeleteConversationRequestModel with RequestContent.createCommon, sends it
 * through the shared AiArtHttpClient service, and emits the reply body as text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.DeleteConversationRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The code is fixed at 200 rather than read from the reply; exceptions from the call are thrown
 * out of the flow, where a catch operator such as readChatDeleteConversationCatch can turn them
 * into a -1 response.
 */
internal fun readChatDeleteConversationFlow(model: DeleteConversationRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices.readChatDeleteConversation(
        RequestContent.createCommon(model)
    )
    this.emit(
        HttpResponse(200, response.string())
    )
}
