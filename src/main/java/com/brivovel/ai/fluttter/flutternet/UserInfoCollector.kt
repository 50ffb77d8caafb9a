/*
 * Same success or failure split as the deactivate collector, but the method name is fixed, so
 * every response is reported under the "/v1/user/get_user_info" path.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

class ReadUserGetUserInfoCollector(
    private val network: NativePostNetwork,
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            network.successCall("/v1/user/get_user_info", value.dataJson)
        } else {
            network.throwErrorCall(value.throwable, "/v1/user/get_user_info")
        }
    }

}
