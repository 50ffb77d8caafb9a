/*
 * Forwards each HttpResponse the flow emits to NativePostNetwork under methodName: on success
 * dataJson goes to successCall, otherwise the throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取 自定义 提示语
 */
class GetChatUserPromptCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerTagsParam: List<String>?
): FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // controllerTagsParam, which may be null, is passed only on success, not on error.
            network.successCall(methodName, value.dataJson, controllerTags = controllerTagsParam)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }

}
