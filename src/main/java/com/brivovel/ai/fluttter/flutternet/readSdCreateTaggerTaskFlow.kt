package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.SdCreateTaggerTaskModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun readSdCreateTaggerTaskFlow(model: SdCreateTaggerTaskModel): Flow<HttpResponse> =
    flow {
        val httpClients = AiArtHttpClient.aiArtServices
        // The 200 here is fixed, not read from the response; a thrown call emits nothing.
        emit(HttpResponse(200, httpClients.readSdCreateTaggerTask(RequestContent.createCommon(
            model
        ))
            .string()))
    }
