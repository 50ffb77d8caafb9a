/*
 * Reports ud_tpl_gender_skin_color_info events when the gender and skin color area is shown
 * (action 0) or closed (action 1), with an optional category string.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

//ud_tpl_gender_skin_color_info
//形象区 女生 英文
object UdGenderAndSkinInfo {
    // 展示
    const val IMG_ACTION_DISPLAY = 0

    // 关闭
    const val IMG_ACTION_CLOSE = 1

    @IntDef(
        IMG_ACTION_DISPLAY,
        IMG_ACTION_CLOSE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ImgAction

    object EventName {
        const val UD_TPL_GENDER_SKIN_COLOR_INFO = "ud_tpl_gender_skin_color_info"
    }

    fun reportUdGender(
        @ImgAction action: Int,
        category: String? = null,
    ){
        val bundle = Bundle().apply {
            putInt("action",action)
            // A null category leaves the key out entirely rather than sending an empty value.
            category?.let { putString("category", it) }
        }
        CommonReport.reportFirebaseAndAf(EventName.UD_TPL_GENDER_SKIN_COLOR_INFO, bundle)
    }
}
