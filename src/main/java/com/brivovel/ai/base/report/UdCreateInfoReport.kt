/*
 * Reports ud_create_info events for the create and import entry points, recording which entry the
 * user came from and whether the event was a view or a tap.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

/**
 * ud_create_info
 * */
object UdCreateInfoReport {

    // 创建按钮
    const val SOURCE_CREATE = 0

    // 导入按钮露出
    const val SOURCE_IMPORT_INPUT = 1

    // 导入banner
    const val SOURCE_IMPORT_BANNER = 2

    // 导入（无形象、未登录、自动生效）
    const val SOURCE_IMPORT_EMPTY = 3

    @IntDef(SOURCE_CREATE, SOURCE_IMPORT_INPUT, SOURCE_IMPORT_BANNER, SOURCE_IMPORT_EMPTY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageSource

    object EventName {
        const val UD_CREATE_INFO = "ud_create_info"
    }

    /**
     * @param isImport 曝光 false，点击 true
     * */
    fun reportUdCreate(@PageSource pageSource: Int, isImport: Boolean = false) {
        val bundle = Bundle().apply {
            putInt("page_source", pageSource)
            // The flag maps to the sent action value: false gives 1 and true gives 2, so a call
            // that leaves the default reports 1.
            putInt("action", if (isImport) 2 else 1)
        }
        CommonReport.reportFirebaseAndAf(
            EventName.UD_CREATE_INFO,
            bundle
        )
    }
}
