package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * /v1/common/get_config: emits one response with the reply text; a failing request throws before any emit.
 */
internal fun readCommonGetConfigFlow(): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices.readCommonGetConfig(RequestContent.createCommon<Any>())
    emit(HttpResponse(200, response.string()))
}

/**
 * Emits code -1 with empty data, keeping the throwable for callers.
 */
internal fun readCommonGetConfigCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    emit(HttpResponse(-1, "", throwable))
}
