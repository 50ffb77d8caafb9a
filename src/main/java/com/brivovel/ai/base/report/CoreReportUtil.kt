/*
 * Builds two kinds of analytics events. reportFunnel sends a "funnel" event with a step name and
 * an optional entrance to Firebase only. reportMainAction sends an "e_main_action" event with
 * action, category and an optional label and page to both Firebase and AppsFlyer through
 * CommonReport. The nested objects hold the strings callers pass in. The annotations only mark
 * which parameter takes which group; the functions here do not read them.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import com.bribeza.base.app.BaseApplication

object CoreReportUtil {
    private const val TAG = "CoreReportUtil"

    /**
     * Event names used by this object: FUNNEL is sent to Firebase alone, and E_MAIN_ACTION is sent
     * to Firebase and AppsFlyer.
     */
    object EventName {
        const val FUNNEL = "funnel"
        const val E_MAIN_ACTION = "e_main_action"
    }

    /**
     * 漏斗埋点参数
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ActionAnnotation

    @Retention(AnnotationRetention.RUNTIME)
    annotation class CategoryAnnotation

    @Retention(AnnotationRetention.RUNTIME)
    annotation class MainActionAnnotation

    /**
     * The entrance is added only when it is non-null. For example,
     * reportFunnel(FunnelAction.OPEN_APP) yields a Bundle holding only callback_event=open_app.
     * Unlike reportMainAction, this function skips AppsFlyer.
     */
    fun reportFunnel(@ActionAnnotation action: String, @CategoryAnnotation entrance: String? = null) {
        val bundle = Bundle()
        bundle.putString("callback_event", action)
        entrance?.let {
            bundle.putString("callback_entrance", it)
        }
        CommonReport.reportToFirebase(
            BaseApplication.appContext,
            EventName.FUNNEL,
            bundle
        )
    }

    /**
     * Action and category are always sent, while label and page are added only when non-null.
     * Because the Bundle is never null, CommonReport sends AppsFlyer the URL-encoded JSON of these
     * keys, such as e_action=click_share and e_category=text2png.
     */
    fun reportMainAction(
        @MainActionAnnotation action: String,
        @CategoryAnnotation category: String,
        label: String? = null,
        page: String? = null
    ) {
        val bundle = Bundle()
        bundle.putString("e_action", action)
        bundle.putString("e_category", category)
        label?.let {
            bundle.putString("e_label", it)
        }
        page?.let {
            bundle.putString("e_page", it)
        }
        CommonReport.reportFirebaseAndAf(EventName.E_MAIN_ACTION, bundle)
    }

    /**
     * Step names for the action argument of reportFunnel. Several strings also appear in
     * MainAction, so the same text can show up under both event names.
     */
    object FunnelAction {
        const val OPEN_APP = "open_app"
        const val SHOW_HOME_PAGE = "show_home_page"
        const val SHOW_HOME_PAGE_SUCCESS = "show_home_page_success"
        const val CLICK_PIC_TEMPLATE = "click_pic_template"
        const val CLICK_CREATE_ART_WORK = "click_create_art_work"
        const val CLICK_CHOOSE_PIC = "click_choose_pic"
        const val SHOW_ALBUM_PAGE = "show_album_page"
        const val SHOW_CHOOSE_SIZE_PAGE = "show_choose_size_page"
        const val CLICK_GENERATE_PIC = "click_generate_pic"
        const val SHOW_EDIT_PAGE = "show_edit_page"
        const val TPL_START = "tpl_start"
        const val PERSONALIZED = "show_personalized_page"
        const val SHOW_PURCHASE_PAGE = "show_purchase_page"
        const val TPL_SUCCESS = "tpl_success"
        const val SHOW_RESULT_PAGE = "show_result_page"
        const val EXPORT_SUCCESS = "export_success"
        const val CLOSE_PURCHASE_PAGE = "close_purchase_page"
        const val CLICK_SHARE = "click_share"
        const val CLICK_EXPORT = "click_export"
    }

    /**
     * Values for the category argument of reportMainAction and the entrance argument of
     * reportFunnel. Both parameters carry CategoryAnnotation.
     */
    object MainCategory {
        const val TEXT2PNG = "text2png"
        const val AI_TPL = "ai_tpl"
        const val FACE_TPL = "face_tpl"
        const val VIDEO_TPL = "video_tpl"
    }

    /**
     * Text to PNG
     * AI生成模板
     */
    object MainAction {
        const val CLICK_AI_PROMPT_GENERATOR = "click_ai_prompt_generator"  // Prompt生成
        const val CLICK_CREATE_ART_WORK = "click_create_art_work"          // 进入编辑界面
        const val CLICK_CREATE_NOT_AVAILABLE = "click_create_not_available"// 进入编辑界面(公共)
        const val CLICK_ONE_CLICK_CREATE = "click_one_click_create"        // 一键创作
        /**
         * The string that is sent is click_unlock_more, not a form of the constant's name.
         */
        const val CLICK_UNLOCK_MORE_WORKS = "click_unlock_more"            // 查看更多使用方式
        const val TPL_SUCCESS = "tpl_success"                              // text2png成功
        const val TPL_FAIL = "tpl_fail"                                    // text2png失败
        const val CLICK_EXPORT = "click_export"                            // 导出
        const val EXPORT_FAIL = "export_fail"                              // 导出失败
        const val CLICK_REMOVE_WATERMARK = "click_remove_watermark"        // 去水印
        const val CLICK_SHARE = "click_share"                              // 分享

        // AI模板
        const val CLICK_CHOOSE_PIC = "click_choose_pic"                    // 选择图片
        const val SHOW_ALBUM_PAGE = "show_album_page"                      // 进入相册界面
        const val SHOW_CHOOSE_SIZE_PAGE = "show_choose_size_page"          // 进入尺寸界面
        const val CLICK_PIC_TEMPLATE = "click_pic_template"                // 图片模板(AI生成模板进入)
        const val CLICK_CHANGE_PIC = "click_change_pic"                    // 更换图片
        const val CLICK_PIC_SIZE = "click_pic_size"                        // 图片尺寸
        const val CLICK_GENERATE_PIC = "click_generate_pic"                // 生成图
        const val CLICK_REGENERATE_BTN = "click_regenerate_btn"            // 重新生成
        /**
         * The string sent is show_personalized_continue, which differs from
         * FunnelAction.PERSONALIZED, show_personalized_page.
         */
        const val SHOW_PERSONALIZED_PAGE = "show_personalized_continue"    // 显示进入完全个性化页面
        const val CLICK_PERSONALIZED_CONTINUE = "click_personalized_continue"// 全图完全个性化-微调图片
        const val SHOW_PIC_TEMPLATE_LIST = "show_pic_template_list"        // 显示图片模板
        const val CLICK_HD_BTN = "click_hd_btn"                            // 高清按钮

        // 频控
        const val SHOW_FREQUENCY_LIMIT_PAGE = "show_frequency_limit_page"  // 频控颁奖页
        const val LIMIT_NO_ADS = "limit_dialog_no_ads"                     // 限时无广告
        const val WATCH_AD_NO_ADS = "watch_ad_no_ads"                      // 看广告无广告

        // 灵感
        const val CLICK_STYLE_TEMPLATE = "click_style_template"           // 风格模版
        /**
         * The value is sent exactly as spelled here. Renaming the constant has no effect on
         * reports, but editing the string changes the reported data.
         */
        const val CLICK_INSPIRATION_BUTTOM = "click_inspiration_buttom"
        const val CLICK_INSPIRATION_TEMPLATE_TRY = "click_inspiration_template_try"
        const val CLICK_INSPIRATION_TEMPLATE_PNG = "click_inspiration_template_png"

    }

}
