/*
 * Calls the follow-role service with the wrapped model and emits its body text as a status-200
 * HttpResponse. RoleFollowRoleCollector forwards each response to NativePostNetwork and adds
 * controllerTags on success.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.FollowRoleRequestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleFollowRoleFlow(model: FollowRoleRequestModel): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readRoleFollowRole(RequestContent.createCommon(model))
    emit(HttpResponse(200, body.string()))
}

internal class RoleFollowRoleCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // controllerTags is passed by name, so the controller-names parameter keeps
            // successCall's default, and a null list is forwarded as it is.
            network.successCall(methodName, response.dataJson, controllerTags = controllerTags)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
