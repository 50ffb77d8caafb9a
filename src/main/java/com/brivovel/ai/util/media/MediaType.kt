/*
 * Int codes for media kinds; all() returns a new array on each call, with images first.
 */
package com.brivovel.ai.util.media

/**
 * The media kinds of `AlbumConfig.mediaTypes`; `LocalMediaLoader` maps 0 to MediaStore images
 * and 1 to videos.
 */
object MediaType {
    const val IMAGE = 0
    const val VIDEO = 1

    fun all(): IntArray = intArrayOf(IMAGE, VIDEO)
}
