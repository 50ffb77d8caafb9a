/*
 * Returns a suspend flow body that wraps userNickAvatar with RequestContent.createCommon, calls
 * readUpdateUserInfo on the shared AiArtHttpClient service, and emits the reply text.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.request.UserNickAvatar
import com.bribeza.networklibrary.common.model.RequestContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code 200 is set here rather than read from the reply; a thrown failure leaves this block
 * uncaught.
 */
internal fun readUpdateUserInfoFlow(userNickAvatar: UserNickAvatar): suspend FlowCollector<HttpResponse>.() -> Unit = {
    val body =
        AiArtHttpClient.aiArtServices.readUpdateUserInfo(RequestContent.createCommon(userNickAvatar))
    val response = HttpResponse(200, body.string())
    emit(response)
}
