package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Failure is reported as status -1 and empty content, not rethrown.
 */
internal suspend fun FlowCollector<HttpResponse>.onRoleUpdateUserRoleMemoryError(throwable: Throwable) {
    throwable.printStackTrace()
    emit(HttpResponse(-1, throwable = throwable,content = ""))
}
