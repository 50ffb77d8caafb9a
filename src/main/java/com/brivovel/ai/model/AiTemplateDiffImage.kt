/*
 * Holds a diff type and left and right image strings, mapped from snake_case JSON keys and
 * passable between Android components as a Parcel.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiTemplateDiffImage(

    @SerializedName("diff_type")
    var diffType: String = "1",

    @SerializedName("diff_img_l")
    var diffImgL: String = "", // 左侧原图

    @SerializedName("diff_img_r")
    var diffImgR: String = "" // 右侧原图

) : Parcelable
