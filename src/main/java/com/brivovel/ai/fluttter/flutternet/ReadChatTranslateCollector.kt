/*
 * Routes each collected HttpResponse to NativePostNetwork, delivering dataJson on success or the
 * throwable on failure, both tagged with methodName.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadChatTranslateCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // Only the success path carries the controller lists, which may be null and are passed
            // without change.
            network.successCall(methodName, value.dataJson, controllerNames, controllerTags)
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
