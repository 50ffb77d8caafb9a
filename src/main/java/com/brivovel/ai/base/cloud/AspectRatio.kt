/*
 * Lists the size presets offered for each generation mode, each preset a RadioItem with a ratio
 * label and two numbers. The JSON keys txt2img, tpl_img2img and deforum2video can each replace a
 * whole default list.
 */
package com.brivovel.ai.base.cloud

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The two numbers follow the label, e.g. 450 and 800 give 0.5625 = 9/16, though 2:3 uses 440 and
 * 640, about 0.69. Only txt2img's 9:16 and 16:9 entries pass a fourth argument.
 */
data class AspectRatio(
    @SerializedName("txt2img")
    val txt2img: List<RadioItem> = listOf(
        RadioItem("1:1", 640, 640),
        RadioItem("2:3", 440, 640),
        RadioItem("3:2", 640, 440),
        RadioItem("9:16", 450, 800, 1),
        RadioItem("16:9", 800, 450, 1)
    ),
    @SerializedName("tpl_img2img")
    val tplImg2img: List<RadioItem> = listOf(
        RadioItem("1:1", 800, 800),
        RadioItem("4:5", 640, 800),
        RadioItem("5:4", 800, 640),
        RadioItem("3:4", 600, 800),
        RadioItem("4:3", 800, 600),
        RadioItem("9:16", 450, 800)
    ),
    @SerializedName("deforum2video")
    val deforum2video: List<RadioItem> = listOf(
        RadioItem("1:1", 512, 512),
        RadioItem("4:5", 512, 640),
        RadioItem("5:4", 640, 512),
        RadioItem("3:4", 480, 640),
        RadioItem("4:3", 640, 480),
        RadioItem("9:16", 360, 640)
    ),

    ) : Serializable
