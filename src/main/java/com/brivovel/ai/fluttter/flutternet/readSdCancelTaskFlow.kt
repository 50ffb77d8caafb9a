/*
 * Builds a flow-builder body that wraps the task id model, asks aiArtServices to cancel that task
 * and emits one response with the reply body as text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.TaskIdModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readSdCancelTaskFlow(taskIdModel: TaskIdModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
        val httpClients = AiArtHttpClient.aiArtServices
        emit(HttpResponse(200, httpClients.readSdCancelTask(RequestContent.createCommon(
            taskIdModel
        ))
            .string()))
    }
