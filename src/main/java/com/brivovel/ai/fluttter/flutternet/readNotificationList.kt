/*
 * Requests notifications for the given request model, running the call only when the returned Flow
 * is collected.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.NotificatioinRequst
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readNotificationList(notificatioinRequst: NotificatioinRequst): Flow<HttpResponse> {
    return flow {
        val response = AiArtHttpClient.aiArtServices.readNotificationList(
            RequestContent
                .createCommon(notificatioinRequst)
        )
        // Code 200 is set here, not read from the response; reaching this emit means the call and
        // body read did not throw.
        emit(
            HttpResponse(
                200,
                response.string()
            )
        )
    }.catch { e ->
        e.printStackTrace()
        emit(HttpResponse(-1, "", e))
    }
}
