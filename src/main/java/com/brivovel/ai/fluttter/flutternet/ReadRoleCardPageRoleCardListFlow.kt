package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.RoleCardPageRoleCardListRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Cold flow: the request runs again on every collection, not when this is called.
 */
private fun readRoleCardPageRoleCardListFlow(model: RoleCardPageRoleCardListRequestModel): Flow<HttpResponse> = flow {
    val  response = AiArtHttpClient.getAiArtServices()
        .readRoleCardPageRoleCardList(
            RequestContent.createCommon<RoleCardPageRoleCardListRequestModel>(model)
        )
    // 200 is a fixed value, not read from the reply.
    emit(HttpResponse(200, response.string()))
}
