package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleGetRoleImagePromptCollector(
    private val network: NativePostNetwork
) : FlowCollector<HttpResponse> {
    /**
     * Both branches must use the same fixed path so callers match success and error alike.
     */
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall("/v1/role/get_role_image_prompt", response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, "/v1/role/get_role_image_prompt")
        }
    }
}
