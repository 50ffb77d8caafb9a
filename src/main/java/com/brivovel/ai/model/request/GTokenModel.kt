/*
 * Holds one string, serialized by Gson under the JSON key gtoken.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class GTokenModel(
    @SerializedName("gtoken")
    val gToken: String
) : Parcelable
