/*
 * Forwards each emitted HttpResponse to NativePostNetwork under methodName, passing the same
 * controller names and tags either way: dataJson goes to successCall on success, otherwise the
 * throwable goes to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取 某个标签的全部 role 列表
 */

class ReadPageTagRoleListCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNamesParams: List<String>?,
    private val controllerTagsParam: List<String>?
): FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            network.successCall(methodName, value.dataJson, controllerNames = controllerNamesParams, controllerTags = controllerTagsParam)
        } else {
            // The error call also carries the controller names and tags, so both outcomes reach
            // the same controllers.
            network.throwErrorCall(value.throwable, methodName, controllerNames = controllerNamesParams, controllerTags = controllerTagsParam)
        }
    }
}
