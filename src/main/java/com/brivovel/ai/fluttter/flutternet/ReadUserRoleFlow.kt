/*
 * Builds a flow body that requests the current user's role with no model and emits the response
 * text as an HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * createCommon gets only the Any type argument and no model; any body that returns is wrapped with
 * code 200, while failures propagate out of this block.
 */
internal fun readRoleGetUserRoleFlow(): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val content = RequestContent.createCommon<Any>()
    val responseBody = AiArtHttpClient.aiArtServices.readRoleGetUserRole(content)
    val httpResponse = HttpResponse(200, responseBody.string())
    emit(httpResponse)
}
