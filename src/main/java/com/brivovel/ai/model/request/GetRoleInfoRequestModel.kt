/*
 * Wraps a single role id that Gson serializes under the key role_id.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class GetRoleInfoRequestModel(
    @SerializedName("role_id")
    val roleId: String
) : Parcelable
