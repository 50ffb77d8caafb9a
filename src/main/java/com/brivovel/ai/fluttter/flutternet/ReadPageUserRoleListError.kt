/*
 * Builds a catch handler that prints the error and emits it with code -1.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readPageUserRoleListCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { it ->
    it.printStackTrace()
    emit(HttpResponse(-1, "", it))
}
