/*
 * Sends an OpenRoleCardModel, wrapped by RequestContent.createCommon, through
 * AiArtHttpClient.aiArtServices and emits the reply body text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.OpenRoleCardModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Status 200 is fixed here; if the call or string() throws, this block emits nothing and the
 * exception leaves the block.
 */
internal fun readRoleCardOpenRoleCardFlow(model: OpenRoleCardModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices
        .readRoleCardOpenRoleCard(
            RequestContent.createCommon<OpenRoleCardModel>(model)
        )
    emit(HttpResponse(200, response.string()))
}
