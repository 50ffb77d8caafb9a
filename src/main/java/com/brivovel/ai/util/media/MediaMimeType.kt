/*
 * Helpers for MIME strings: two fixed type names and null-safe prefix checks.
 */
package com.brivovel.ai.util.media

object MediaMimeType {
    fun ofJPEG(): String = "image/jpeg"

    fun ofGIF(): String = "image/gif"

    /**
     * A null mime type gives false; image/png gives true.
     */
    fun isHasImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

    fun isHasVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    fun isHasAudio(mimeType: String?): Boolean = mimeType?.startsWith("audio") == true
}
