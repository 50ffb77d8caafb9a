/*
 * Returns a suspend flow body that calls readUserDeacitvateUser with a payload-free RequestContent
 * from createCommon<Any>() and emits the reply text as one HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code 200 is fixed here, not read from the reply; thrown failures escape this block.
 */
internal fun readUserDeacitvateUserFlow(): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body =
        AiArtHttpClient.aiArtServices
            .readUserDeacitvateUser(RequestContent.createCommon<Any>())
    val response = HttpResponse(200, body.string())
    emit(response)
}
