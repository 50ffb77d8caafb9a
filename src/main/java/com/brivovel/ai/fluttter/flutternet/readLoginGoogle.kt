/*
 * Sends a Google token for sign-in and emits the raw response body text once each time the Flow is
 * collected.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.request.GTokenModel
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun FlutterNetWorkPresenter.readLoginGoogle(gTokenModel: GTokenModel): Flow<String?> {
    return flow<String?> {
        val response = AiArtHttpClient.aiArtServices.readGoogleSignIn(
            RequestContent
                .createCommon(gTokenModel)
        )
        emit(
            response.string()
        )
    }.catch { e ->
        e.printStackTrace()
        // Null is the only failure signal; the exception is printed, not passed on.
        emit(null)
    }
}
