/*
 * Pairs a login type string with a token, which Gson writes under login_type and third_token.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UserLoginModel(
    @SerializedName(value = "login_type") val loginType: String,
    @SerializedName(value = "third_token") val thirdToken: String,
) : Parcelable
