/*
 * Hook that receives each request together with its outcome after the request completes.
 */
package com.bribeza.networklibrary.http.retrofit

import okhttp3.Request

interface IFlowInterceptor {
    /**
     * 统一处理网络请求结果,不会影响主流程
     */
    fun checkRequest(request: Request, payload:Any)
}
