/*
 * Cold flow that posts a parameterless common request to the user-info endpoint and emits code 200
 * with the body text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readUserGetUserInfo() = flow<HttpResponse> {
    val post = AiArtHttpClient.aiArtServices.readUserGetUserInfo(
        RequestContent.createCommon<Any>()
    )
    emit(HttpResponse(200, post.string()))
}.catch {
    it.printStackTrace()
    // Upstream failures become code -1, an empty body, and the throwable.
    emit(HttpResponse(-1,"", it))
}
