package com.brivovel.ai.module.login.bean.response

import com.google.gson.annotations.SerializedName

/**
 * A signed-in user as the login call answers it; kept by `AppCache` under
 * `sp_key_home_login_user_info`.
 */
data class SignInResponse(
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("token")
    val token: String = "",
    @SerializedName("profile")
    val profile: UserProfile? = null
)
