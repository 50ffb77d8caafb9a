/*
 * Calls the role-create service with the model wrapped by RequestContent.createCommon and emits
 * the body text as an HttpResponse with status 200. RoleCreateCollector then forwards each
 * response to NativePostNetwork under methodName.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.RoleCreateRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleCreateFlow(model: RoleCreateRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readRoleCreate(RequestContent.createCommon(model))
    emit(HttpResponse(200, body.string()))
}

internal class RoleCreateCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall(methodName, response.dataJson)
        } else {
            // Failed responses forward only their throwable and methodName, and dataJson is
            // dropped.
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
