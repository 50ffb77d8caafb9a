/*
 * Forwards each HttpResponse the flow emits to NativePostNetwork under methodName: dataJson goes
 * to successCall, or the throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

class FeedBackCreateCollector(
    private val network: NativePostNetwork, private val methodName: String
): FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            network.successCall(methodName, value.dataJson)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
