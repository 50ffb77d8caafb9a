package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Failures become one item with status -1, an empty body and the exception.
 */
internal fun Flow<HttpResponse>.readUserRoleCatch() = catch { e: Throwable ->
    e.printStackTrace()
    val httpResponse = HttpResponse(-1, "", e)
    emit(httpResponse)
}
