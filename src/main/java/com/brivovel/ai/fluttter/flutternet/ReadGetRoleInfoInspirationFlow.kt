/*
 * Builds a flow body that sends the inspiration request through aiArtServices and emits the reply
 * text as one HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.GetRoleInfoInspirationRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code 200 is fixed here rather than read from the reply; an exception from the request skips the
 * emit and reaches the matching catch lambda.
 */
internal fun readGetRoleInfoInspirationFlow(
    model: GetRoleInfoInspirationRequestModel
): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices.readGetRoleInfoInspiration(RequestContent.createCommon(model))
    val httpResponse = HttpResponse(200,response.string())
    emit(httpResponse)
}
