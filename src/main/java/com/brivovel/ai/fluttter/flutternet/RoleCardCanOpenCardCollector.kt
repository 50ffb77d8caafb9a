/*
 * Forwards each emitted HttpResponse to NativePostNetwork under methodName: on success dataJson
 * goes to successCall, otherwise the throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 是否可以打开某个卡片
 */
class ReadRoleCardCanOpenCardCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNamesParams: List<String>?,
    private val controllerTagsParam: List<String>?
): FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // Both nullable controller lists go only with success; throwErrorCall receives just
            // the throwable and methodName.
            network.successCall(methodName, value.dataJson, controllerNames = controllerNamesParams, controllerTags = controllerTagsParam)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
