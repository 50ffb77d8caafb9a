/*
 * Reports image upload progress as debug_image_upload events, one call per stage (start, success
 * or failure), with the stage sent as action_info.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

object ImageUploadReport {
    // 开始
    const val IMG_ACTION_START = 0

    // 成功
    const val IMG_ACTION_SUCCESS = 1

    // 失败
    const val IMG_ACTION_FAILED = 2


    @IntDef(IMG_ACTION_START, IMG_ACTION_SUCCESS, IMG_ACTION_FAILED)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ImgAction

    object EventName {
        /**
         * debug_image_upload
         */
        const val DEBUG_IMAGE_UPLOAD = "debug_image_upload"
    }

    fun reportImageUpload(
        @ImgAction imgAction: Int,
        imgUrl: String? = null,
        duration: Long? = null,
        error: String? = null
    ) {
        // Optional fields go into the bundle only when non-null. For example,
        // reportImageUpload(IMG_ACTION_FAILED, error = "timeout") sends action_info 2 and error,
        // with no img_url or duration keys.
        val bundle = Bundle().apply {
            putInt("action_info", imgAction)
            imgUrl?.let { putString("img_url", it) }
            duration?.let { putLong("duration", it) }
            error?.let { putString("error", it) }
        }
        CommonReport.reportFirebaseAndAf(EventName.DEBUG_IMAGE_UPLOAD, bundle)
    }

}
