/*
 * Holds an upload_url and access_url pair read from JSON, made Parcelable through the generated
 * kotlinx.parcelize implementation.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UploadUrlResponseBean(
    @SerializedName("upload_url")
    val uploadUrl: String,
    @SerializedName("access_url")
    val accessUrl:String
):Parcelable
