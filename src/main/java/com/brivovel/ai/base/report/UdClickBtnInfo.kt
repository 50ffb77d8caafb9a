/*
 * Reports clicks and views in the inspiration area as a single ud_click_btn_Info event, telling
 * them apart only by the integer action code.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

object UdClickBtnInfo {
    // 点击灵感广场全部按钮
    const val CLICK_INSPIRATION_ALL = 10

    // 点击灵感广场查看更多按钮
    const val CLICK_INSPIRATION_SEE_MORE = 20

    // 点击灵感广场模板，前往直出
    const val CLICK_INSPIRATION_AND_STYLE = 30

    // 展示灵感广场下卡片中预览图附近的prompt图标
    const val CHANGE_PROMPT = 40

    // 触发换一换的，直出展示二级页
    const val SHOW_SECONDARY_INSPIRATION = 50

    // 在二级页触发灵感广场下打开的灵感二级页的tab切换的时候
    const val SECONDARY_INSPIRATION_SWITCH_TAB = 60

    // 进入到直出页，模板展示区域背景图上
    const val SWITCH_INSPIRATION_PREVIEW = 80

    // 进入到直出页，点击生成按钮
    const val SECONDARY_CLICK_INSPIRATION_AND_STYLE = 70

    // 进入到直出页后，滑动切换模板预览图触发
    const val SECONDARY_SWITCH_INSPIRATION_PREVIEW = 90

    object EventName {
        const val UD_CLICK_BTN_INFO = "ud_click_btn_Info"
    }

    /**
     * Lists every allowed code, and lint flags any constant left out of this list when it is
     * passed to reportUdClickBtnInfo.
     */
    @IntDef(
        CLICK_INSPIRATION_ALL,
        CLICK_INSPIRATION_SEE_MORE,
        CLICK_INSPIRATION_AND_STYLE,
        CHANGE_PROMPT,
        SHOW_SECONDARY_INSPIRATION,
        SECONDARY_INSPIRATION_SWITCH_TAB,
        SWITCH_INSPIRATION_PREVIEW,
        SECONDARY_CLICK_INSPIRATION_AND_STYLE,
        SECONDARY_SWITCH_INSPIRATION_PREVIEW
    )
    annotation class ClickAction

    fun reportUdClickBtnInfo(@ClickAction action: Int) {
        val bundle = Bundle().apply {
            putInt("action", action)
        }
        CommonReport.reportFirebaseAndAf(EventName.UD_CLICK_BTN_INFO, bundle)
    }
}
