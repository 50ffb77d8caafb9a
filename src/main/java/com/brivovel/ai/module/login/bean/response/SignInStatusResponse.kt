/*
 * Login-state reply; the defaults make a missing is_login field read as false.
 */
package com.brivovel.ai.module.login.bean.response

import com.google.gson.annotations.SerializedName

data class SignInStatusResponse(
    @SerializedName("is_login")
    val isLogin: Boolean = false
)
