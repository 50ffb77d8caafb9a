package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.TaskIdModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Nothing is sent until collected, and each collect sends another cancel request for the same
 * task.
 */
internal fun readSdCancelTaskFlow(taskIdModel: TaskIdModel): Flow<HttpResponse> =
    flow {
        val httpClients = AiArtHttpClient.aiArtServices
        emit(HttpResponse(200, httpClients.readSdCancelTask(RequestContent.createCommon(
            taskIdModel
        ))
            .string()))
    }
