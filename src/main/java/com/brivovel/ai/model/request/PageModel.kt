/*
 * Holds only a page number, which Gson maps to the JSON key page.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PageModel(
    @SerializedName("page")
    val page: Int
) : Parcelable
