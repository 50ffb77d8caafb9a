package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Upstream errors end the flow with one status -1 item instead of a throw.
 */
internal fun Flow<HttpResponse>.readRoleImagePromptCatch() = catch { e: Throwable ->
    e.printStackTrace()
    val httpResponse = HttpResponse(-1, "", e)
    emit(httpResponse)
}
