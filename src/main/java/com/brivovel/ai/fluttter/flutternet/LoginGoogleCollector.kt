/*
 * Turns the raw body of a Google login reply into a NativePostNetwork callback for
 * "/v1/user/login/google". A null body is reported through netWorkErrorCall. Otherwise the body is
 * parsed as HttpResult, any user payload is stored through UserManager.setUser, and a new
 * HttpResult is sent to successCall. That result keeps the reply's error and msg, but its data is
 * UserManager.getGoogleLoginInfo().
 */
package com.brivovel.ai.fluttter.flutternet

import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.model.User
import com.brivovel.ai.util.getOrThrow
import com.bribeza.networklibrary.common.model.HttpResult
import kotlinx.coroutines.flow.FlowCollector

class LoginGoogleCollector(private val network: NativePostNetwork) :
    FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        if (value == null) {
            network.netWorkErrorCall("/v1/user/login/google")
        } else {
            // This parse sits outside the try, so a failure here is not caught by the fallback
            // below.
            val httpResult = GsonUtils.fromJson(value, HttpResult::class.java)
            // A throw inside (a server error, or no user in the reply) falls back to the raw body.
            try {
                @Suppress("UNCHECKED_CAST")
                val user = (httpResult as HttpResult<Any?>).getOrThrow()
                if (null != user) {
                    // Round-trip through JSON to map the payload onto User
                    UserManager.setUser(GsonUtils.fromJson(GsonUtils.toJson(user), User::class.java))
                }
                val target = HttpResult<Any>()
                target.error = httpResult.error
                target.msg = httpResult.msg
                // The data is read from UserManager after any setUser above, not taken from the
                // parsed reply.
                target.data = UserManager.getGoogleLoginInfo()
                val responseData = GsonUtils.toJson(target)
                network.successCall("/v1/user/login/google", responseData)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Even on failure the untouched body goes to successCall, not throwErrorCall.
                network.successCall("/v1/user/login/google", value)
            }
        }
    }

}
