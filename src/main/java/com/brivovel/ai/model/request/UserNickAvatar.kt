/*
 * Holds a nickname and an avatar string, which Gson writes under keys that match the property
 * names.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UserNickAvatar(
   @SerializedName(value = "nickname") val nickname: String,
   @SerializedName(value = "avatar") val avatar: String
): Parcelable
