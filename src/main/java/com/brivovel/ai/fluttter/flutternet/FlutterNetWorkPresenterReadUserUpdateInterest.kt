/*
 * Cold flow that posts the interest-update model in a common request and emits the body text with
 * code 200; nothing is sent until collected.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.UserUpdateInterestModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readUserUpdateInterest(userUpdateInterestModel: UserUpdateInterestModel) =
    flow<HttpResponse> {
        val post = AiArtHttpClient.aiArtServices.readUserUpdateInterest(RequestContent.createCommon(param = userUpdateInterestModel))
        emit(HttpResponse(200, post.string()))
    }.catch {
        it.printStackTrace()
        // Errors from the call or the body read emit code -1 instead of being rethrown.
        emit(HttpResponse(-1,"", it))
    }
