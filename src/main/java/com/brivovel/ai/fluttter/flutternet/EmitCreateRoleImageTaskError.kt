/*
 * Converts a role-image-task failure into an emitted HttpResponse instead of a thrown exception.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Code -1 and empty text mark the failure, and collectors read the cause from the attached
 * throwable.
 */
internal fun readCreateRoleImageTaskCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    val httpResponse = HttpResponse(
        -1, "", throwable
    )
    emit(httpResponse)
}
