/*
 * Each HttpResponse from the flow is routed to NativePostNetwork: successCall gets dataJson and
 * methodName, and throwErrorCall gets the throwable and methodName.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadChatQqGetUnreadCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // controllerNames and controllerTags are nullable and forwarded as is; on failure they
            // are left out of the call.
            network.successCall(methodName, value.dataJson, controllerNames, controllerTags)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
