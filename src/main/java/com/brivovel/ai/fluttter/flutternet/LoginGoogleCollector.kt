package com.brivovel.ai.fluttter.flutternet

import com.blankj.utilcode.util.bunny_2
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.model.User
import com.brivovel.ai.util.getOrThrow
import com.bribeza.networklibrary.common.model.HttpResult
import kotlinx.coroutines.flow.FlowCollector

class LoginGoogleCollector(private val network: NativePostNetwork) :
    FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null body reports a network error.
        if (value == null) {
            network.netWorkErrorCall("/v1/user/login/google")
        } else {
            val httpResult = bunny_2.puzzle(value, HttpResult::class.java)
            // Any throw inside is only printed; no callback follows.
            try {
                val user = getOrThrow(httpResult)
                // Null user skips setUser but still reports success.
                if (null != user) {
                    // Round-trip through JSON to map the payload onto User
                    UserManager.setUser(bunny_2.residential<User>(bunny_2.blatant(user), User::class.java))
                }
                // Keeps server error and msg; data becomes googleLoginInfo, read after setUser.
                val target = HttpResult<Any>()
                target.error = httpResult.error
                target.msg = httpResult.msg
                target.data = UserManager.googleLoginInfo
                val responseData = bunny_2.blatant(target)
                network.successCall("/v1/user/login/google", responseData)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
