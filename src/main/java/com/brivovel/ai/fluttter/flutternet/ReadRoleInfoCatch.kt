package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal fun Flow<HttpResponse>.readRoleInfoCatch() = catch { e: Throwable ->
    e.printStackTrace()
    // Status -1 and an empty body mark failure; the exception is kept.
    val httpResponse = HttpResponse(-1, "", e)
    emit(httpResponse)
}
