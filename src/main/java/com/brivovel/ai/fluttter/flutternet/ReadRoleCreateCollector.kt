package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.RoleCreateRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<HttpResponse>.emitRoleCreate(model: RoleCreateRequestModel) {
    val body = AiArtHttpClient.aiArtServices.readRoleCreate(RequestContent.createCommon(model))
    // Code 200 is fixed, not read from the response; result holds the whole body as text.
    emit(HttpResponse(code = 200, result = body.string()))
}
