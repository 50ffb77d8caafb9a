package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits code -1 with empty data, keeping the throwable for callers.
 */
internal suspend fun FlowCollector<HttpResponse>.readChatDeleteConversationError(throwable: Throwable) {
    throwable.printStackTrace()
    this.emit(
        HttpResponse(
            code = -1,
            data = "",
            throwable = throwable
        )
    )
}
