package com.brivovel.ai.fluttter.flutternet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal fun Flow<String?>.readRolePageRoleListCatch() = catch { e: Throwable ->
    e.printStackTrace()
    // Null is the only failure signal; the exception itself is dropped.
    emit(null)
}
