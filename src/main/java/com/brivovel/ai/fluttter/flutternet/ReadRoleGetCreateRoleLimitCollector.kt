package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HttpResponse>.emitRoleGetCreateRoleLimit() {
    val body = AiArtHttpClient.aiArtServices.readRoleGetCreateRoleLimit(RequestContent.createCommon())
    // Positional arguments: code 200 is fixed, and the body text becomes the result.
    emit(HttpResponse(200, body.string()))
}
