/*
 * Request body for creating a role card from a role id plus three strings: the card URL,
 * card_roop_img and a card-specific prompt, each mapped by Gson to the snake_case key shown.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class RoleCardCreateRoleCardRequestModel(
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("card_url")
    val cardUrl: String,
    @SerializedName("card_roop_img")
    val cardRoopImg: String,
    @SerializedName("card_specific_prompt")
    val cardSpecificPrompt: String
) : Parcelable
