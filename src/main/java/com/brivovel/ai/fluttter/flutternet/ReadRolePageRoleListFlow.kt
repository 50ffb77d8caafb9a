/*
 * Builds a flow body that wraps a paged role-list model in a common request and emits the raw
 * response text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.request.PageRoleListModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body string is emitted directly with no status code; exceptions propagate out of this block.
 */
internal fun readRolePageRoleListFlow(model: PageRoleListModel): suspend FlowCollector<String?>.() -> Unit = {
    val content = RequestContent.createCommon(model)
    val responseBody = AiArtHttpClient.aiArtServices.readRolePageRoleList(content)
    emit(responseBody.string())
}
