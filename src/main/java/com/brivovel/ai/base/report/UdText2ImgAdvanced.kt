/*
 * Reports ud_text2img_advanced events for the base-image menu and its entry, sending a display or
 * click action with an optional category and use value.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

//ud_text2img_advanced
//垫图：线性菜单中文名
//垫图：垫图入口（有图和无图）
object UdText2ImgAdvanced {
    // 展示
    const val IMG_ACTION_DISPLAY = 0

    // 点击
    const val IMG_ACTION_CLICK = 1


    @IntDef(
        IMG_ACTION_DISPLAY,
        IMG_ACTION_CLICK)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ImgAction

    object EventName {
        const val UD_TEXT2IMG_ADVANCED = "ud_text2img_advanced"
    }

    fun reportUdPermission(
        @ImgAction action: Int,
        category: String? = null,
        use:Int?=null,
    ){
        // Each optional argument becomes a bundle key only when non-null. For example, action 1
        // with category CFG_SCALE sends action and category "cfg_scale" but no use key.
        val bundle = Bundle().apply {
            putInt("action",action)
            category?.let { putString("category", it) }
            use?.let { putInt("use", it) }
        }
        CommonReport.reportFirebaseAndAf(EventName.UD_TEXT2IMG_ADVANCED, bundle)
    }

    //category
    //入口有图
    const val ADD_IMAGE = "add_image"
    //取消
    const val BACK = "back"
    //重绘
    const val REDRAW = "reward"
    const val SAVE = "save"
    //cfg_scale
    const val CFG_SCALE = "cfg_scale"
    //sampling_steps
    const val SAMPLING_STEPS = "sampling_steps"
}
