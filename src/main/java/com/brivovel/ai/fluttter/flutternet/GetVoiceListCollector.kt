/*
 * Forwards each emitted HttpResponse to NativePostNetwork under methodName: when isSuccess is true
 * dataJson goes to successCall, otherwise the throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取声音列表
 */
class GetVoiceListCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {

    override suspend fun emit(httpResponse: HttpResponse) {
        if (httpResponse.isSuccess) {
            network.successCall(methodName, httpResponse.dataJson)
        } else {
            network.throwErrorCall(httpResponse.throwable, methodName)
        }
    }
}
