package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HttpResponse>.emitRoleGetRoleImagePrompt() {
    // Takes no model, so the request is built from createCommon() alone.
    val body = AiArtHttpClient.aiArtServices.readRoleGetRoleImagePrompt(RequestContent.createCommon())
    emit(HttpResponse(200, body.string()))
}
