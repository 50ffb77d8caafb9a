/*
 * Value holder for one photo tab: a name and two kind flags, all defaulted.
 */
package com.brivovel.ai.module.media.bean

data class PhotoTabData(
    val name: String = "",
    val isFacePhoto: Boolean = false,
    val isModelPicture: Boolean = false
)
