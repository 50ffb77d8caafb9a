/*
 * Pairs an integer gender with free description text, which Gson writes under the keys gender and
 * description.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class GetRoleInfoInspirationRequestModel(
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("description")
    val description: String
) : Parcelable
