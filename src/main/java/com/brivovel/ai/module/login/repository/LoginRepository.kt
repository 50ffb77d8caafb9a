/*
 * Wraps the login and account server calls behind suspend functions, so each one must be called
 * from a coroutine. Most methods wrap their raw arguments in a request bean and hand it to the
 * remote data source, returning that source's response unchanged. getUserBenefit differs: it calls
 * the shared AiArtHttpClient service directly and unwraps the result through getOrThrow.
 */
package com.brivovel.ai.module.login.repository

import com.brivovel.ai.http.AiArtHttpClient
import com.brivovel.ai.module.login.bean.request.BindAccountParams
import com.brivovel.ai.module.login.bean.request.GoogleSignInParams
import com.brivovel.ai.module.login.bean.response.AccountBindResponse
import com.brivovel.ai.module.login.bean.response.AccountDeleteResponse
import com.brivovel.ai.module.login.bean.response.AccountUnbindResponse
import com.brivovel.ai.module.login.bean.response.LogoutResponse
import com.brivovel.ai.module.login.bean.response.SignInResponse
import com.brivovel.ai.module.login.bean.response.SignInStatusResponse
import com.brivovel.ai.module.login.bean.response.UserBenefitResponse
import com.brivovel.ai.util.getOrThrow
import com.bribeza.networklibrary.common.model.RequestContent

class LoginRepository {

    /**
     * One data source per repository instance; nothing is cached here, so every method call
     * reaches the data source again.
     */
    private val remoteDataSource = LoginRemoteDataSource()
    
    // Google登录
    suspend fun googleSignIn(idToken: String): SignInResponse {
        val params = GoogleSignInParams(
            idToken = idToken
        )
        return remoteDataSource.googleSignIn(params)
    }
    
    // 获取登录状态
    suspend fun fetchLoginStatus(): SignInStatusResponse {
        return remoteDataSource.fetchLoginStatus()
    }
    
    // 登出
    suspend fun logout(): LogoutResponse {
        return remoteDataSource.logout()
    }
    
    // 获取用户福利信息
    suspend fun getUserBenefit(): UserBenefitResponse {
        // Bypasses remoteDataSource, sending a common request built with no payload argument.
        return AiArtHttpClient.aiArtServices.userBenefit(RequestContent.createCommon<Any>()).getOrThrow()
    }

    /**
     * The platform token travels in the bean's token field, alongside the platform name.
     */
    suspend fun bindAccount(platform: String, platformToken: String): AccountBindResponse {
        val params = BindAccountParams(
            platform = platform,
            token = platformToken
        )
        return remoteDataSource.bindAccount(params)
    }

    /**
     * Builds the same BindAccountParams shape as bindAccount; only the data source call differs.
     */
    suspend fun unbindAccount(platform: String, platformToken: String): AccountUnbindResponse {
        val params = BindAccountParams(
            platform = platform,
            token = platformToken
        )
        return remoteDataSource.unbindAccount(params)
    }

    suspend fun deleteAccount(): AccountDeleteResponse {
        return remoteDataSource.deleteAccount()
    }
}
