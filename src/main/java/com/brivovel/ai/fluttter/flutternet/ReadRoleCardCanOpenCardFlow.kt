package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.RoleCardCanOpenCardRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one response, and only when both the call and the body read succeed.
 */
private suspend fun FlowCollector<HttpResponse>.readRoleCardCanOpenCardFlow(model: RoleCardCanOpenCardRequestModel) {
    val res = AiArtHttpClient.aiArtServices.readRoleCardCanOpenCard(RequestContent.createCommon(model)).string()
    emit(HttpResponse(code = 200, body = res))
}
