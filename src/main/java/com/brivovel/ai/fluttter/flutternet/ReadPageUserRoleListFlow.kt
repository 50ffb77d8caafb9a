/*
 * Builds a flow body that wraps the page model in common request content, calls
 * readPageUserRoleList and emits the reply text with code 200.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.PageModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The code 200 is set here rather than read from the reply.
 */
internal fun readPageUserRoleListFlow(model: PageModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val res = AiArtHttpClient.aiArtServices.readPageUserRoleList(RequestContent.createCommon(model)).string()
    emit(HttpResponse(200, res))
}
