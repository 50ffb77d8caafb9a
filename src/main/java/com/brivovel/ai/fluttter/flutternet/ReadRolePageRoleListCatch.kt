/*
 * Flow catch handler for String? flows: prints the stack trace, then emits null.
 */
package com.brivovel.ai.fluttter.flutternet

import kotlinx.coroutines.flow.FlowCollector

internal fun readRolePageRoleListCatch(): suspend FlowCollector<String?>.(Throwable) -> Unit = { e: Throwable ->
    e.printStackTrace()
    emit(null)
}
