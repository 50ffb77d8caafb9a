/*
 * Requests the role image prompt with a request content built without a model and emits the body
 * text as a status-200 HttpResponse. RoleGetRoleImagePromptCollector reports each response to
 * NativePostNetwork.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleGetRoleImagePromptFlow(): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readRoleGetRoleImagePrompt(RequestContent.createCommon<Any>())
    emit(HttpResponse(200, body.string()))
}

internal class RoleGetRoleImagePromptCollector(
    private val network: NativePostNetwork
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // The method name is fixed to the endpoint path here instead of being passed in, so
            // both branches must use the same string.
            network.successCall("/v1/role/get_role_image_prompt", response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, "/v1/role/get_role_image_prompt")
        }
    }
}
