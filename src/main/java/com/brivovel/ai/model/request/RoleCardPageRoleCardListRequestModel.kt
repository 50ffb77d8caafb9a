/*
 * Paging request over role cards, holding a role id, an Int create_type and an Int page number,
 * with each serialized by Gson under its snake_case key.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class RoleCardPageRoleCardListRequestModel(
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("create_type")
    val createType: Int,
    @SerializedName("page")
    val page: Int
) : Parcelable
