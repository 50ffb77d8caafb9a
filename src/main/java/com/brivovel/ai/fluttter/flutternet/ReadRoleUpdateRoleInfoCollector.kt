/*
 * Sends each HttpResponse to NativePostNetwork under methodName: dataJson to successCall when the
 * call succeeded, the throwable to throwErrorCall when it did not.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleUpdateRoleInfoCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // Only two arguments are given, so successCall's controller parameters stay at their
            // defaults.
            network.successCall(methodName, response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
