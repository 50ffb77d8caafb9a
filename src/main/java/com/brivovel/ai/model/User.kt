/*
 * Holds a uid, token and optional profile. As a data class it gets value equality and copy(), and
 * only uid is reassignable.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
    @SerializedName("uid")
    var uid: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("profile")
    val profile: Profile?,
):Parcelable
