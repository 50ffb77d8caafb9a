/*
 * Gson-mapped aspect-ratio option holding a ratio label, pixel width and height, and an integer
 * vip_only flag; it is Serializable so it can be passed as a whole.
 */
package com.brivovel.ai.base.cloud

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RadioItem(
    @SerializedName("radio")
    var radio: String = "",
    @SerializedName("w")
    val w: Int = 0,
    @SerializedName("h")
    val h: Int = 0,
    @SerializedName("vip_only")
    val vipOnly: Int = 0,
) : Serializable {
    /**
     * The three presets all use ratio "1:1" and vipOnly 0 and differ only in square size: 640, 512
     * and 800 pixels.
     */
    companion object {
        fun defaultTxt2Img(): RadioItem {
            return RadioItem("1:1", 640, 640, 0)
        }

        fun defaultVideo(): RadioItem {
            return RadioItem("1:1", 512, 512, 0)
        }

        fun defaultTplImg2img(): RadioItem {
            return RadioItem("1:1", 800, 800, 0)
        }
    }
}
