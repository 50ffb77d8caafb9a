/*
 * Wraps one user role card id, serialized by Gson under the key user_role_card_id.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class OpenRoleCardModel(
    @SerializedName("user_role_card_id")
    val userRoleCardId: String
) : Parcelable
