/*
 * Reports ud_tpl_label_info events on the template input page, pairing an action (click, generate,
 * finish) with a template type and the content tag id.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

// 模板输入页
//ud_tpl_label_info
//点击收缩栏
object UdTplLabelInfo {
    // 点击
    const val IMG_ACTION_CLICK = 0

    // 生成
    const val IMG_ACTION_GENERATE = 1

    // 完成
    const val IMG_ACTION_FINISH = 2

    @IntDef(
        IMG_ACTION_CLICK,
        IMG_ACTION_GENERATE,IMG_ACTION_FINISH)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ImgAction


    // 文生图
    const val TYPE_TXT2IMG = 0

    // 垫图
    const val TYPE_IMG2IMG = 1

    // 视频换脸
    const val TYPE_VIDEO = 2

    @IntDef(
        TYPE_TXT2IMG,TYPE_IMG2IMG,
        TYPE_VIDEO)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TplType

    object EventName {
        const val UD_TPL_LABEL_INFO= "ud_tpl_label_info"
    }

    fun reportTplLabelInfo(
        @ImgAction action: Int,
        @TplType type: Int,
        contentTagId: String,
    ){
        // A blank id stops the call before any bundle is built, so "" or "  " reports nothing at
        // all.
        if (contentTagId.isBlank()) {
            return
        }
        val bundle = Bundle().apply {
            putInt("action",action)
            putInt("type", type)
            putString("content_tag_id", contentTagId)
        }
        CommonReport.reportFirebaseAndAf(EventName.UD_TPL_LABEL_INFO, bundle)
    }
}
