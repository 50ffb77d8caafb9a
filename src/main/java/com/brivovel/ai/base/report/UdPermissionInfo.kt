/*
 * Reports ud_permission_info events for the photo permission prompt, sending the action under the
 * permission_action key.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.IntDef

// 相册权限询问打点
//ud_permission_info
object UdPermissionInfo {
    // 显示
    const val IMG_ACTION_DISPLAY = 1

    // 继续
    const val IMG_ACTION_CONTINUE = 2

    // 关闭
    const val IMG_ACTION_CLOSE = 3

    @IntDef(
        IMG_ACTION_DISPLAY,
        IMG_ACTION_CONTINUE,IMG_ACTION_CLOSE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ImgAction

    object EventName {
        const val UD_PERMISSION_INFO = "ud_permission_info"
    }
    fun reportUdPermission(
        @ImgAction permissionAction: Int
    ){
        val bundle = Bundle().apply {
            putInt("permission_action",permissionAction)
        }
        CommonReport.reportFirebaseAndAf(EventName.UD_PERMISSION_INFO, bundle)
    }
}
