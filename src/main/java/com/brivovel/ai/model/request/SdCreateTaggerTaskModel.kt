/*
 * Request body carrying one image URL string, which Gson sends under the key tagger_img_url.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class SdCreateTaggerTaskModel(
    @SerializedName("tagger_img_url")
    val taggerImgUrl: String
) : Parcelable
