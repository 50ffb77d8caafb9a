/*
 * Request body holding one user role card id, which Gson writes as user_role_card_id.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class RoleCardCanOpenCardRequestModel(
    @SerializedName("user_role_card_id")
    val userRoleCardId: String
) : Parcelable
