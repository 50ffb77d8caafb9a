/*
 * Forwards each HttpResponse the flow emits to NativePostNetwork: on success its dataJson goes to
 * successCall under methodName, otherwise its throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上报问题
 */
class CommonReportProblemCollector(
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
