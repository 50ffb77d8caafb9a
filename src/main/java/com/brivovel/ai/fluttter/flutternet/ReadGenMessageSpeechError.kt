/*
 * On an upstream error, prints its stack trace and emits HttpResponse(-1, "", e) in place of data.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readGenMessageSpeechCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    emit(HttpResponse(-1,"",e))
}
