/*
 * Passes each completed request and its result to every registered IFlowInterceptor in
 * registration order. runCatching keeps exceptions from reaching the caller, but an interceptor
 * that throws skips those registered after it.
 */
package com.bribeza.networklibrary.http.retrofit

import okhttp3.Request

object FlowInterceptor : IFlowInterceptor {
    override fun checkRequest(request: Request, payload: Any) {
        kotlin.runCatching {
            INTERCEPTOR_LIST.forEach {
                it.checkRequest(request, payload)
            }
        }
    }

    private val INTERCEPTOR_LIST: MutableList<IFlowInterceptor> = ArrayList()
    fun add(interceptor: IFlowInterceptor) {
        INTERCEPTOR_LIST.add(interceptor)
    }

    fun clearInterceptor() {
        INTERCEPTOR_LIST.clear()
    }
}
