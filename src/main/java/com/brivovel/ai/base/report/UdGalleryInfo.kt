/*
 * Reports ud_gallery_info events for the single-image import page, covering display, continue and
 * close, with an optional count and duration.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

// 单张导入页面
//ud_gallery_info
object UdGalleryInfo {

    // 显示
    const val IMG_ACTION_DISPLAY = 0

    // 继续
    const val IMG_ACTION_CONTINUE = 1

    // 关闭
    const val IMG_ACTION_CLOSE = 2

    @IntDef(
        IMG_ACTION_DISPLAY,
        IMG_ACTION_CONTINUE,IMG_ACTION_CLOSE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ImgAction

    object EventName {
        const val UD_GALLERY_INFO = "ud_gallery_info"
    }

    fun reportUdGallery(
        @ImgAction action: Int,
        count: Int? = null,
        duration:Long?=null,
    ){
        // The count and duration keys are put only when given, so a display call with neither
        // sends just action 0 and nothing else.
        val bundle = Bundle().apply {
            putInt("action",action)
            count?.let { putInt("count", it) }
            duration?.let { putLong("duration", it) }
        }
        CommonReport.reportFirebaseAndAf(EventName.UD_GALLERY_INFO,bundle)
    }
}
