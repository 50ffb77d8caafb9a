package com.brivovel.ai.module.login.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the bind and unbind calls: the platform name and that platform's token.
 */
data class BindAccountParams(
    @SerializedName("platform")
    val platform: String,
    @SerializedName("token")
    val token: String
)
