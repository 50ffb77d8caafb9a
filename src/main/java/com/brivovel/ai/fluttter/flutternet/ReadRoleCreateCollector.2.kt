package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleCreateCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    /**
     * Success and failure are both reported under methodName; no controller names or tags are
     * given.
     */
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall(methodName, response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
