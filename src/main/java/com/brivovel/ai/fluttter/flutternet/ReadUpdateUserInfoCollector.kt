/*
 * Handles the reply to a user-info update: on success it writes the submitted avatar and nickname
 * into the login info cached by UserManager, then calls successCall; on failure it only calls
 * throwErrorCall.
 */
package com.brivovel.ai.fluttter.flutternet

import com.brivovel.ai.common.UserManager
import com.brivovel.ai.model.HttpResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ReadUpdateUserInfoCollector(
    private val avatar: String,
    private val nickname: String,
    private val network: NativePostNetwork,
    private val methodName: String
) : FlowCollector<HttpResponse> {
    override suspend fun emit(response: HttpResponse) {
        if (response.isSuccess) {
            // Mirror the new avatar and nickname into the cached login info
            val current = UserManager.getGoogleLoginInfo()
            // With no cached login info nothing is stored, but successCall still runs.
            if (current != null) {
                // A null profile skips both assignments, yet setUser is still called with the
                // unchanged object.
                current.profile?.avatar = avatar
                current.profile?.nickname = nickname
                UserManager.setUser(current)
            }
            network.successCall(methodName, response.dataJson)
        } else {
            network.throwErrorCall(response.throwable, methodName)
        }
    }
}
