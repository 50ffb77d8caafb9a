/*
 * Derives a reporting category and a cover URL from an AiTemplateResponse, testing tplType against
 * three fixed type strings.
 */
@file:JvmName("AiTemplateResponseKt")

package com.brivovel.ai.model

import com.brivovel.ai.base.utils.MemoryUtils

/**
 * The checks run face, then video, then normal. A null or unrecognised tplType yields an empty
 * string.
 */
val AiTemplateResponse.reportCategory: String
    get() = if (isFaceTemplate())
        "face_tpl"
    else
        if (isVideoTemplate())
            "video_tpl"
        else
            if(isNormalTemplate())
                "ai_tpl"
            else
                ""

/**
 * When the low-memory flag is set, coverPreview is used instead of coverWebp.
 */
val AiTemplateResponse.templateCover: String
    get() = if (MemoryUtils.LOW_MEMORY) coverPreview else coverWebp

fun AiTemplateResponse.isFaceTemplate(): Boolean {
    return tplType == "sd-roop"
}

fun AiTemplateResponse.isNormalTemplate(): Boolean {
    return tplType == "normal"
}

fun AiTemplateResponse.isVideoTemplate(): Boolean {
    return tplType == "deforum2video"
}
