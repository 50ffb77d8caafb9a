/*
 * Carries an image upload result, mapped from snake_case JSON keys by Gson and made Parcelable;
 * only imgType is declared nullable.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UploadPicModel(
    @SerializedName("is_success")
    val isSuccess: Boolean,
    @SerializedName("access_url")
    val accessUrl:String,

    @SerializedName("img_type")
    val imgType: Int?,
):Parcelable
