/*
 * Forwards each emitted HttpResponse to NativePostNetwork under methodName: on success dataJson
 * goes to successCall, otherwise the throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取 消息列表
 */

class NotificationListCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerTagsParam: List<String>?
): FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // controllerTagsParam, which may be null, goes only with success; the error call omits
            // it.
            network.successCall(methodName, value.dataJson, controllerTags = controllerTagsParam)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }

}
