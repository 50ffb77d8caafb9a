/*
 * Builds a flow body that turns the given model into a common request, calls the role-info
 * service, and emits the response text as an HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.GetRoleInfoRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code 200 is set whenever the service call returns; exceptions from the call or from reading the
 * body propagate out of this block instead of being emitted.
 */
internal fun readRoleGetRoleInfoFlow(model: GetRoleInfoRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val content = RequestContent.createCommon(model)
    val responseBody = AiArtHttpClient.aiArtServices.readRoleGetRoleInfo(content)
    val httpResponse = HttpResponse(200, responseBody.string())
    emit(httpResponse)
}
