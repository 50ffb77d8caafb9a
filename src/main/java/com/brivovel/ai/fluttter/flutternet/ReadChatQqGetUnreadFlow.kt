/*
 * A flow body and catch handler for the unread-messages request. Used together, they make a failed
 * request still end in one emitted response: code -1 carrying the error, in place of the 200
 * response.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.QaGetUnReadRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * /v1/chat_qa/get_unread: emits one response with the reply text; a failing request throws before any emit.
 */
internal fun readChatQqGetUnreadFlow(model: QaGetUnReadRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices.readChatQqGetUnread(RequestContent.createCommon(model))
    emit(HttpResponse(200, response.string()))
}

/**
 * Collectors tell a failure by code -1 and empty text, not by a thrown exception.
 */
internal fun readChatQqGetUnreadCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    emit(HttpResponse(-1, "", throwable))
}
