/*
 * Carries a gender string and a list of interest strings, and Gson writes the list as a JSON
 * array.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UserUpdateInterestModel(
    @SerializedName(value = "gender") val gender: String,
    @SerializedName(value = "interests") val interests: List<String>,
) : Parcelable
