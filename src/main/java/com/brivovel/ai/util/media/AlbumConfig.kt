/*
 * Parcelable album query options: media types (all by default), gif and ase flags, and a string
 * list, empty by default.
 */
package com.brivovel.ai.util.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlbumConfig(
        val mediaTypes: List<Int> = MediaType.all().toList(),
        val gif: Boolean = false,
        val ase: Boolean = false,
        val queryOnlyList: List<String> = ArrayList()
) : Parcelable
