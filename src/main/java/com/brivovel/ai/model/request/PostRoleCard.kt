/*
 * Request body carrying a single role identifier, which Gson writes under the key role_id.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PostRoleCard(
     @SerializedName("role_id")
    val roleId: String
) : Parcelable
