package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.OpenRoleCardModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The request runs on each collection, not when this is called.
 */
private fun readRoleCardOpenRoleCardFlow(model: OpenRoleCardModel): Flow<HttpResponse> = flow {
    val response = AiArtHttpClient.getAiArtServices()
        .readRoleCardOpenRoleCard(
            RequestContent.createCommon<OpenRoleCardModel>(model)
        )
    // 200 is a fixed value, not read from the reply.
    emit(HttpResponse(200, response.string()))
}
