/*
 * Forwards each HttpResponse a flow emits to NativePostNetwork under methodName: success sends
 * dataJson to successCall, failure sends the throwable to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleCardGetUserRoleCardsCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // Tags are passed by name, so successCall's controller-names argument keeps its
            // default.
            network.successCall(methodName, response.dataJson, controllerTags = controllerTags)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
