/*
 * Forwards each HttpResponse the flow emits to NativePostNetwork under the fixed path
 * "/v1/sd/create_role_image_task": dataJson on success, the throwable on failure.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

class CreateRoleImageTaskCollector(
    private val network: NativePostNetwork,
    private val controllerTagsParam: List<String>?
) : FlowCollector<HttpResponse> {

    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            // Only the success call carries controllerTagsParam; the error call reports the path
            // alone.
            network.successCall("/v1/sd/create_role_image_task", value.dataJson, controllerTags = controllerTagsParam)
        } else {
            network.throwErrorCall(value.throwable, "/v1/sd/create_role_image_task")
        }
    }
}
