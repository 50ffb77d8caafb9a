package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleFollowRoleCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerTags: List<String>
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // Controller names are skipped by naming the tags argument, so their default is used.
            network.successCall(methodName, response.dataJson, controllerTags = controllerTags)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
