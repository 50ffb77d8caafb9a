/*
 * Loads one page of chatted roles described by the model, emitting one HttpResponse when the Flow
 * is collected.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.PageChattedRoleListModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readPageChattedRoleList(model: PageChattedRoleListModel): Flow<HttpResponse> {
    return flow {
        val response = AiArtHttpClient.aiArtServices.readPageChattedRoleList(
            RequestContent
                .createCommon(model)
        )
        emit(
            HttpResponse(
                200,
                response.string()
            )
        )
    }.catch { e ->
        e.printStackTrace()
        // Upstream failures yield code -1 and an empty body, so callers need to check the code
        // before parsing the body.
        emit(HttpResponse(-1, "", e))
    }
}
