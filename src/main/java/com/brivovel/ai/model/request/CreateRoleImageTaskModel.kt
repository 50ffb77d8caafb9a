/*
 * Request payload with a prompt, two image URLs and two Int fields under snake_case keys.
 * isUseTplImgStyle is an Int, not a Boolean, so the JSON carries a number.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class CreateRoleImageTaskModel(
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("tpl_img_url")
    val tplImgUrl:String,
    @SerializedName("roop_img_url")
    val roopImgUrl:String,
    @SerializedName("is_use_tpl_img_style")
    val isUseTplImgStyle:Int,
    @SerializedName("gender")
    val gender:Int
):Parcelable
