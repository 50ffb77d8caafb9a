/*
 * Sends a feedback model as a common request to the feedback creation service and emits the reply
 * text as one HttpResponse. Exceptions from the call or the body read are not handled in this
 * block and reach the flow's collector.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.FeedBackCreateRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The result code is fixed at 200 once both the service call and the string read succeed.
 */
internal fun readFeedBackCreateFlow(
    feedBackCreateRequestModel: FeedBackCreateRequestModel
): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readFeedBackCreate(
        RequestContent.createCommon(
            feedBackCreateRequestModel
        )
    )
    val httpResponse = HttpResponse(
        200, body.string()
    )
    emit(httpResponse)
}
