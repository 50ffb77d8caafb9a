/*
 * Builds a flow-builder body that wraps the tagger task model with RequestContent.createCommon,
 * sends it through aiArtServices and emits one response with the reply body as text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.SdCreateTaggerTaskModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readSdCreateTaggerTaskFlow(model: SdCreateTaggerTaskModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
        val httpClients = AiArtHttpClient.aiArtServices
        emit(HttpResponse(200, httpClients.readSdCreateTaggerTask(RequestContent.createCommon(
            model
        ))
            .string()))
    }
