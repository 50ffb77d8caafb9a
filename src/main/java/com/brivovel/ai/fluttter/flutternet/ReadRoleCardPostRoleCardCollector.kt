/*
 * Maps each HttpResponse to one NativePostNetwork callback keyed by methodName: dataJson goes to
 * successCall when isSuccess is true, and the throwable goes to throwErrorCall otherwise.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RoleCardPostRoleCardCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall(methodName, response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
