/*
 * Catch handler that prints the throwable's stack trace, then emits HttpResponse(-1, empty text,
 * throwable) so collectors still receive a value.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun readChatDeleteConversationCatch(): suspend FlowCollector<HttpResponse>.(Throwable) -> Unit = { throwable ->
    throwable.printStackTrace()
    this.emit(
        HttpResponse(-1, "", throwable))
}
