/*
 * Passes every HttpResponse emitted by a flow on to NativePostNetwork: success sends dataJson
 * under methodName, failure sends the throwable under methodName.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadChatGetTodayChatCntCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // The controller lists are forwarded untouched, nulls included, only on success;
            // throwErrorCall never receives them.
            network.successCall(methodName, value.dataJson, controllerNames, controllerTags)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
