/*
 * Requests the create-role limit with a request content built without a model (type argument Any)
 * and emits the body text as a status-200 HttpResponse. RoleGetCreateRoleLimitCollector forwards
 * successes with both controller lists and failures with only the throwable.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

internal fun readRoleGetCreateRoleLimitFlow(): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body = AiArtHttpClient.aiArtServices.readRoleGetCreateRoleLimit(RequestContent.createCommon<Any>())
    emit(HttpResponse(200, body.string()))
}

internal class RoleGetCreateRoleLimitCollector(
    private val network: NativePostNetwork,
    private val methodName: String,
    private val controllerNames: List<String>?,
    private val controllerTags: List<String>?
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // Both lists follow dataJson by position, names first and then tags, and either may be
            // null.
            network.successCall(methodName, response.dataJson, controllerNames, controllerTags)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
