/*
 * Builds a flow-builder body that wraps the user role memory model with
 * RequestContent.createCommon, sends it through aiArtServices and emits one response with the
 * reply body as text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.UpdateUserRoleMemoryModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleUpdateUserRoleMemoryFlow(model: UpdateUserRoleMemoryModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
        val httpClients = AiArtHttpClient.aiArtServices
        emit(HttpResponse(200, httpClients.readRoleUpdateUserRoleMemory(RequestContent.createCommon(
            model
        ))
            .string()))
    }
