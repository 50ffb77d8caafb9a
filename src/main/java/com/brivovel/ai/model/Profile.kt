/*
 * Holds a nickname and avatar that stay mutable, plus a nullable list of plats and a Long createAt
 * value, as a Parcelable data class.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Profile(
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("plats")
    val plats: List<String>?,
    @SerializedName("createAt")
    val createAt: Long,
) : Parcelable
