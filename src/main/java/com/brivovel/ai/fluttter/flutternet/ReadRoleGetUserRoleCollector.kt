/*
 * Reports each HttpResponse to NativePostNetwork under the fixed path /v1/role/get_user_role, with
 * dataJson on success and the throwable on failure.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadRoleGetUserRoleCollector(
    private val network: NativePostNetwork
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall("/v1/role/get_user_role", response.dataJson)
        } else {
            // The path string is repeated in both branches, so changing it means editing both.
            network.throwErrorCall(response.throwable, "/v1/role/get_user_role")
        }
    }
}
