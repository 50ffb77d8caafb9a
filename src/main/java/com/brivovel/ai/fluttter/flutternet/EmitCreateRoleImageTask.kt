/*
 * Sends a role image task model as a common request to the task creation service and emits the
 * reply text as one HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.CreateRoleImageTaskModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body is read fully as a string before emitting, so the emitted value holds text only; 200 is
 * fixed rather than taken from the reply.
 */
internal fun readCreateRoleImageTaskFlow(createRoleImageTaskModel: CreateRoleImageTaskModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readCreateRoleImageTask(
        RequestContent.createCommon(createRoleImageTaskModel)
    )
    val httpResponse = HttpResponse(
        200, body.string()
    )
    emit(httpResponse)
}
