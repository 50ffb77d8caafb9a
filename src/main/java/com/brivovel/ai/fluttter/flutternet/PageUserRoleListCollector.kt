/*
 * Forwards each emitted HttpResponse to NativePostNetwork under methodName: on success dataJson
 * goes to successCall, otherwise the throwable goes to throwErrorCall, with no controller names or
 * tags.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取当前用户的角色列表
 */
class ReadPageUserRoleListCollector(
    private val network: NativePostNetwork,
    private val methodName: String
): FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            network.successCall(methodName, value.dataJson)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
