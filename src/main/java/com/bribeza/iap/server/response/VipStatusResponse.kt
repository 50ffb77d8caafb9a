package com.bribeza.iap.server.response

import com.google.gson.annotations.SerializedName

/** The user's VIP state, as /pay/gp and /v1/user/get_vip_info answer it. */
class VipStatusResponse(
    @SerializedName("is_vip")
    val isVip: Boolean = false
)
