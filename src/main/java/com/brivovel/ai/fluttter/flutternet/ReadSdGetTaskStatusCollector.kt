/*
 * Reports each HttpResponse to NativePostNetwork under the fixed path /v1/sd/get_task_status,
 * sending dataJson and both controller lists on success and the throwable on failure.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadSdGetTaskStatusCollector(
    private val network: NativePostNetwork,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall("/v1/sd/get_task_status", response.dataJson, controllerNames, controllerTags)
        } else {
            // On error the controller lists are dropped, and the same path is repeated here.
            network.throwErrorCall(response.throwable, "/v1/sd/get_task_status")
        }
    }
}
