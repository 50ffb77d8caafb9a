/*
 * Relays each emitted HttpResponse to NativePostNetwork: on success successCall gets methodName,
 * dataJson and both controller lists, otherwise throwErrorCall gets the response's throwable.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RoleCardPageRoleCardListCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        // Only isSuccess decides the branch; dataJson is passed through without parsing.
        if (response.isSuccess) {
            network.successCall(methodName, response.dataJson, controllerNames, controllerTags)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
