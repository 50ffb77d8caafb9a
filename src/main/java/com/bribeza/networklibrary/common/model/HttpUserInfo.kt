/*
 * Both fields stay null until set; @SerializedName fixes their JSON names, so renaming the
 * properties keeps "uid" and "token" on the wire.
 */
package com.bribeza.networklibrary.common.model

import com.google.gson.annotations.SerializedName

/**
 * The part of the stored user that requests carry: its uid and token.
 */
class HttpUserInfo {
    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("token")
    var token: String? = null
}
