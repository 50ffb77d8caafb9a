/*
 * Sends a PostRoleCard, wrapped by RequestContent.createCommon, through
 * AiArtHttpClient.aiArtServices and emits the reply body text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.PostRoleCard
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Status 200 is fixed here; if the call or string() throws, this block emits nothing and the
 * exception leaves the block.
 */
internal fun readRoleCardPostRoleCardFlow(card: PostRoleCard): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val response = AiArtHttpClient.aiArtServices
        .readRoleCardPostRoleCard(
            RequestContent.createCommon<PostRoleCard>(card)
        )
    emit(HttpResponse(200, response.string()))
}
