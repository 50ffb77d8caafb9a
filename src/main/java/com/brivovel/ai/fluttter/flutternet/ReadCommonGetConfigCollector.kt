/*
 * Forwards each HttpResponse from a flow to NativePostNetwork: successful dataJson goes to
 * successCall, and a failure's throwable goes to throwErrorCall, both with methodName.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CommonGetConfigCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            network.successCall(methodName, value.dataJson)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
