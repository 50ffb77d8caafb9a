/*
 * Sends diagnostic events. Most go to Firebase alone through CommonReport.reportToFirebase, and
 * only reportVipStateSetterReport also goes to AppsFlyer. Each function builds a new Bundle from
 * its arguments, and a few write their event name inline instead of using EventName. The
 * IMG_ACTION_* constants give 0, 1 and 2 for start, success and failure, the values marked by
 * ActionInfo in reportTplCover.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import com.bribeza.base.app.BaseApplication

object DebugReport {
    object EventName {
        const val DEBUG_TXT_2_IMG = "debug_txt_2_img"
        const val DEBUG_IAP = "debug_iap_info_error"
        const val DEBUG_IMG_RENDERING_INFO = "debug_img_rendering_info"
        const val DEBUG_GUIDE_INFO = "debug_guide_info"
        const val DEBUG_TEXT2IMG_INFO = "debug_text2img_info"
        const val DEBUG_IMG2VIDEO_INFO = "debug_img2video_info"
        const val DEBUG_TPL2IMG_INFO = "debug_tpl2img_info"
    }

    /**
     * These numbers differ from DebugRequestInfo's, where 2 means request success. So the same int
     * carries different meanings in different events.
     */
    const val IMG_ACTION_FAILED = 2
    const val IMG_ACTION_SUCCESS = 1
    const val IMG_ACTION_START = 0

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ActionInfo

    /**
     * Takes no arguments and always sends action as the string "1", while the other action fields
     * in this object are Ints.
     */
    fun reportTxt2Img() {
        val bundle = Bundle()
        bundle.putString("action", "1")
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_TXT_2_IMG,
            bundle
        )
    }

    fun reportIap(action: String) {
        val bundle = Bundle()
        bundle.putString("action", action)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_IAP,
            bundle
        )
    }

    /**
     * Sent under the inline name debug_iap_info. This is separate from EventName.DEBUG_IAP, which
     * is debug_iap_info_error and is used by reportIap.
     */
    fun reportIapInfo(action: Int, text2img: Int, img2img: Int) {
        val bundle = Bundle()
        bundle.putInt("action", action)
        bundle.putInt("text2img", text2img)
        bundle.putInt("img2img", img2img)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            "debug_iap_info",
            bundle
        )
    }

    /**
     * vip_status is turned into 1 for true and 0 for false and stored with putInt. It also reaches
     * AppsFlyer inside the encoded JSON parameters.
     */
    fun reportVipStateSetterReport(page_source: Int, vip_status: Boolean) {
        val bundle = Bundle()
        bundle.putInt("page_source", page_source)
        bundle.putInt("vip_status", if (vip_status) 1 else 0)
        CommonReport.reportFirebaseAndAf(
            "debug_vip_set_info",
            bundle
        )
    }

    /**
     * duration is added only when it is non-null. For example, reportTplCover(IMG_ACTION_START,
     * url) carries only action_info=0 and img_url.
     */
    fun reportTplCover(
        @ActionInfo actionInfo: Int,
        imgUrl: String,
        duration: Long? = null
    ) {
        val bundle = Bundle()
        bundle.putInt("action_info", actionInfo)
        bundle.putString("img_url", imgUrl)
        duration?.let {
            bundle.putLong("duration", it)
        }


        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_IMG_RENDERING_INFO,
            bundle
        )
    }

    /**
     * The type argument is sent under the key tpl_type.
     */
    fun reportGuideInfo(action: Int, type: Int) {
        val bundle = Bundle()
        bundle.putInt("action", action)
        bundle.putInt("tpl_type", type)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_GUIDE_INFO,
            bundle
        )
    }

    fun reportTpl2imgInfo(action: Int) {
        val bundle = Bundle()
        bundle.putInt("action", action)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_TPL2IMG_INFO,
            bundle
        )
    }

    fun reportImg2VideoInfo(action: Int) {
        val bundle = Bundle()
        bundle.putInt("action", action)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_IMG2VIDEO_INFO,
            bundle
        )
    }

    /**
     * is_vip is passed through as the Int given. Unlike reportVipStateSetterReport, no Boolean
     * conversion happens here.
     */
    fun reportText2imgInfo(action: Int, is_vip: Int) {
        val bundle = Bundle()
        bundle.putInt("action", action)
        bundle.putInt("is_vip", is_vip)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.DEBUG_TEXT2IMG_INFO,
            bundle
        )
    }

    /**
     * "get_install"
     * action
     */

    fun reportInstall(installSource: String, action: Int) {
        // The install source goes under the key get_install, and the event name
        // debug_install_report is written inline.
        val bundle = Bundle()
        bundle.putString("get_install", installSource)
        bundle.putInt("action", action)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            "debug_install_report",
            bundle
        )
    }

    /**
     * Both strings are sent as given, to Firebase only, under the inline name debug_report_ban.
     */
    fun reportBan(installSource: String, county: String) {
        val bundle = Bundle()
        bundle.putString("install_channel", installSource)
        bundle.putString("county", county)
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            "debug_report_ban",
            bundle
        )
    }

}
