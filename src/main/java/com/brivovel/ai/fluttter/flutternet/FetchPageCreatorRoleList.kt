/*
 * Returns a suspending collector block that wraps the creator role list model in a common request,
 * calls the service and emits one response holding the body text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.PageCreatorRoleListModel
import com.bribeza.networklibrary.common.model.RequestContent

import kotlinx.coroutines.flow.FlowCollector

/**
 * The 200 status is set here, not read from the call; if the call or body read throws, nothing is
 * emitted.
 */
internal fun readPageCreatorRoleListFlow(
 model: PageCreatorRoleListModel
): suspend FlowCollector<HttpResponse>.() -> Unit = {
 val requestContent = RequestContent.createCommon(model)
 val responseBody = AiArtHttpClient.aiArtServices.readPageCreatorRoleList(requestContent)
 val httpResponse = HttpResponse(200, responseBody.string())
 emit(httpResponse)
}
