/*
 * Has the same single page field as PageModel, but as its own Parcelable type.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PageRoleListModel(
    @SerializedName("page")
    val page: Int
) : Parcelable
