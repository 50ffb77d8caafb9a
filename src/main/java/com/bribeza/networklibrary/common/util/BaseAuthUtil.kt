/*
 * Reads the signed-in user's uid and token from cache storage under one fixed key. A null return
 * means no user is stored, and the request body then carries no uid or token.
 */
package com.bribeza.networklibrary.common.util

import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.HttpUserInfo

/**
 * The signed-in user as the HTTP clients see it: the uid and token of the user stored under
 * sp_key_auth_user.
 */
class BaseAuthUtil {
    companion object {
        private const val KEY_AUTH_USER = "sp_key_auth_user"

        @JvmStatic
        fun getHttpUser(): HttpUserInfo? {
            return CacheStorage.get<HttpUserInfo?>(KEY_AUTH_USER, null, HttpUserInfo::class.java)
        }
    }
}
