/*
 * Problem report body holding a free-text description, a contact name and email, and a list of
 * picture strings that Gson sends as a JSON array under pictures.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ReportProblemModel(
    @SerializedName("description")
    val description: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("pictures")
    val pictures: List<String>
) : Parcelable
