/*
 * Cold flow that wraps the login model in a common request, posts it, and emits code 200 with the
 * response body text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.UserLoginModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readUserLogin(
    userLoginModel: UserLoginModel
) = flow<HttpResponse> {
    val post = AiArtHttpClient.aiArtServices.readUserLogin(RequestContent.createCommon(param = userLoginModel))
    // Code 200 is fixed here, not taken from the response.
    emit(HttpResponse(200, post.string()))
}.catch {
    it.printStackTrace()
    emit(HttpResponse(-1,"", it))
}
