/*
 * Builds a flow-builder body that wraps the role-info update model with
 * RequestContent.createCommon, sends it through the shared aiArtServices client and emits one
 * response with the reply body as text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.UpdateRoleInfoRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleUpdateRoleInfoFlow(model: UpdateRoleInfoRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
        val httpClients = AiArtHttpClient.aiArtServices
        emit(HttpResponse(200, httpClients.readRoleUpdateRoleInfo(RequestContent.createCommon(
            model
        ))
            .string()))
    }
