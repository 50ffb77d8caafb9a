package com.brivovel.ai.module.login.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Body of `/v1/user/login/google`: the Google id token, under the key that `GTokenModel` sends to
 * the same path.
 */
data class GoogleSignInParams(
    @SerializedName("gtoken")
    val idToken: String
)
