/*
 * Splits each response like the deactivate collector, but a success also passes the optional
 * controller name and tag lists to successCall; either list may be null, and failures ignore both.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

class ReadUserUpdateInterestCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?,
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            network.successCall(methodName, value.dataJson, controllerNames, controllerTags)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
