/*
 * Sends a RoleCardPageRoleCardListRequestModel, wrapped by RequestContent.createCommon, through
 * AiArtHttpClient.aiArtServices and emits the reply body as text in an HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.RoleCardPageRoleCardListRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code 200 is set whenever the call returns; an exception from the call or from string() skips the
 * emit and leaves the block.
 */
internal fun readRoleCardPageRoleCardListFlow(model: RoleCardPageRoleCardListRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val  response = AiArtHttpClient.aiArtServices
        .readRoleCardPageRoleCardList(
            RequestContent.createCommon<RoleCardPageRoleCardListRequestModel>(model)
        )
    emit(HttpResponse(200, response.string()))
}
