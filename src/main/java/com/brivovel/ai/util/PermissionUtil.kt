/*
 * Holds media and notification permission names. storage covers images and video, while audio and
 * notifications are marked for TIRAMISU and above.
 */
package com.brivovel.ai.util

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi

object PermissionUtil {
    val storage = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
    )

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    val audio = Manifest.permission.READ_MEDIA_AUDIO

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    val postNotifications = Manifest.permission.POST_NOTIFICATIONS
}
