/*
 * Collects HttpResponse values and reports each to NativePostNetwork under methodName; successes
 * carry dataJson plus the controller names and tags, failures carry only the throwable.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleCardOpenRoleCardCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?,
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall(methodName, response.dataJson, controllerNames, controllerTags)
        } else {
            // The controller lists are not passed on failure, only the error and the method name.
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
