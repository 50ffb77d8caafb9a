/*
 * Holds the nickname and pronoun tied to one role id, which Gson writes as role_id, nickname and
 * pronoun.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UpdateUserRoleMemoryModel(
    @SerializedName(value = "role_id") val roleId: String,
    @SerializedName(value = "nickname") val nickname: String,
    @SerializedName(value = "pronoun") val pronoun: String,
    ) : Parcelable
