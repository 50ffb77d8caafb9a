/*
 * Pairs a role_id string with an Int follow_status, serialized under those JSON keys and
 * parcelable.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class FollowRoleRequestModel(
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("follow_status")
    val followStatus: Int
):Parcelable
