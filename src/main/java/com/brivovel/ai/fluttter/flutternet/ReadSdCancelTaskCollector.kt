/*
 * Reports each HttpResponse to NativePostNetwork under the fixed path /v1/sd/cancel_task, with
 * dataJson on success and the throwable on failure.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadSdCancelTaskCollector(
    private val network: NativePostNetwork
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            network.successCall("/v1/sd/cancel_task", response.dataJson)
        } else {
            // The path is written out in both branches, so a change must touch both.
            network.throwErrorCall(response.throwable, "/v1/sd/cancel_task")
        }
    }
}
