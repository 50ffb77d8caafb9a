/*
 * Builds a flow body that wraps the request model in common request content, calls
 * readRoleCardCreateRoleCard, reads the reply as a string and emits it with code 200.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.RoleCardCreateRoleCardRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The code 200 is fixed here and is not taken from the reply.
 */
internal fun readRoleCardCreateRoleCardFlow(model: RoleCardCreateRoleCardRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val res = AiArtHttpClient.aiArtServices.readRoleCardCreateRoleCard(RequestContent.createCommon(model)).string()
    emit(HttpResponse(200, res))
}
