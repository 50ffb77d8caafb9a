/*
 * Combines a tag name string with a page number, which Gson maps to tag_name and page.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PageTagRoleModel(
    @SerializedName("tag_name")
    val tagName: String,
    @SerializedName("page")
    val page: Int
) : Parcelable
