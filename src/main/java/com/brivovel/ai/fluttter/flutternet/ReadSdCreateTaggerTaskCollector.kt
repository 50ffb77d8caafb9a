/*
 * Passes each HttpResponse to NativePostNetwork under methodName: dataJson to successCall if
 * isSuccess holds, otherwise the throwable to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadSdCreateTaggerTaskCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // No controller lists are passed, so successCall uses its defaults for them.
            network.successCall(methodName, response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
