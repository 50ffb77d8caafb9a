/*
 * Pairs an integer code with a product id, both read from JSON and immutable.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PayModel constructor(
    @SerializedName("code")
    val code: Int,
    @SerializedName("product_id")
    val product_id: String
) : Parcelable
