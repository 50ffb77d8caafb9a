/*
 * Wraps one file_type string as a JSON request body, parcelable via kotlinx.parcelize.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class FileTypeModel(
    @SerializedName("file_type")
    val fileType: String
):Parcelable
