/*
 * Fetches the voice list as a cold Flow that runs the request only when collected and emits one
 * HttpResponse.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readGetVoiceList(): Flow<HttpResponse> {
    return flow {
        val response = AiArtHttpClient.aiArtServices.readGetVoiceList(
            RequestContent
                .createCommon<Any>()
        )
        emit(
            HttpResponse(
                200,
                response.string()
            )
        )
    }.catch { e ->
        e.printStackTrace()
        // Request or body-read failures become code -1, an empty body and the exception, instead
        // of reaching the collector.
        emit(HttpResponse(-1, "", e))
    }
}
