/*
 * Wraps six suspend calls on the shared AiArtHttpClient.aiArtServices for binding, deleting,
 * sign-in status, Google sign-in, logout and unbinding. Each method builds a RequestContent with
 * createCommon, passing params where it takes any, awaits the service call, and returns what
 * getOrThrow yields. The class keeps no state of its own, so its calls need no particular order.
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
import com.brivovel.ai.util.getOrThrow
import com.bribeza.networklibrary.common.model.RequestContent

class LoginRemoteDataSource {

    suspend fun bindAccount(params: BindAccountParams): AccountBindResponse {
        val response = AiArtHttpClient.aiArtServices.bindAccount(
            RequestContent.createCommon(params)
        )
        // There is no try/catch here, so anything getOrThrow raises reaches the caller of this
        // suspend function.
        return response.getOrThrow()
    }

    suspend fun deleteAccount(): AccountDeleteResponse {
        // With no payload, createCommon gets only Any as its type argument.
        val response = AiArtHttpClient.aiArtServices.deleteAccount(
            RequestContent.createCommon<Any>()
        )
        return response.getOrThrow()
    }

    suspend fun fetchLoginStatus(): SignInStatusResponse {
        val response = AiArtHttpClient.aiArtServices.fetchLoginStatus(
            RequestContent.createCommon<Any>()
        )
        return response.getOrThrow()
    }

    suspend fun googleSignIn(params: GoogleSignInParams): SignInResponse {
        val response = AiArtHttpClient.aiArtServices.googleSignIn(
            RequestContent.createCommon(params)
        )
        return response.getOrThrow()
    }

    suspend fun logout(): LogoutResponse {
        val response = AiArtHttpClient.aiArtServices.logout(
            RequestContent.createCommon<Any>()
        )
        return response.getOrThrow()
    }

    /**
     * Uses the same BindAccountParams type as bindAccount, only against the unbind endpoint.
     */
    suspend fun unbindAccount(params: BindAccountParams): AccountUnbindResponse {
        val response = AiArtHttpClient.aiArtServices.unbindAccount(
            RequestContent.createCommon(params)
        )
        return response.getOrThrow()
    }
}
