/*
 * Processes a login response before it reaches the network bridge. On success it parses the data
 * JSON as an HttpResult, stores the payload as the current User, and reports a new result with the
 * same error and msg but with the Google login info from UserManager as its data. Failures pass
 * the throwable to throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.model.HttpResponse
import com.brivovel.ai.model.User
import com.brivovel.ai.util.getOrThrow
import com.bribeza.networklibrary.common.model.HttpResult
import kotlinx.coroutines.flow.FlowCollector

class ReadUserLoginCollector(
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(value: HttpResponse) {
        if (value.isSuccess) {
            val result = GsonUtils.fromJson(value.dataJson, HttpResult::class.java)
            try {
                @Suppress("UNCHECKED_CAST")
                val getOrThrow = (result as HttpResult<Any?>).getOrThrow()
                // A null payload leaves the stored user untouched, but the rebuilt result is still
                // sent.
                if (getOrThrow != null) {
                    // The payload is parsed without a type, so it is turned back into JSON and
                    // read again to get a User.
                    UserManager.setUser(GsonUtils.fromJson(GsonUtils.toJson(getOrThrow), User::class.java))
                }
                // The raw login payload is not forwarded: successCall receives only error, msg and
                // the Google login info.
                val encryptHttpResult = HttpResult<Any?>().apply {
                    error = result.error
                    msg = result.msg
                    this.data = UserManager.getGoogleLoginInfo()
                }
                val data = GsonUtils.toJson(encryptHttpResult)
                network.successCall(methodName, data)
            } catch (e: Throwable) {
                e.printStackTrace()
                network.successCall(methodName, value.dataJson)
            }
        } else {
            network.throwErrorCall(value.throwable, methodName)
        }
    }
}
