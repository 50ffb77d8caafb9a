/*
 * Routes each emitted HTTP response to the network bridge: on success its data JSON goes to
 * successCall under the given method name, otherwise its throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

class ReadUserDeacitvateUserCollector(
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
