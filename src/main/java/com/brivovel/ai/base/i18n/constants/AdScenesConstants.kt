/*
 * Constant string keys naming each place where a purchase page, an interstitial ad or a rewarded
 * ad can be triggered. They are grouped into three nested objects, one per kind. Every
 * interstitial and reward value starts with ad_scenes_, while no purchase value does. As a result,
 * a value from one group never equals a value from another.
 */
package com.brivovel.ai.base.i18n.constants

/**
 * Keys are namespaced by ad type. The same constant name, e.g. GENERATE_HD_IMAGE, exists under
 * PURCHASE as generate_hd_image and under REWARD as ad_scenes_generate_hd_image.
 */
object AdScenesConstants {

    /**
     * Purchase-page entry keys. Some values do not follow the constant name, so read the string
     * itself rather than assuming it matches the name.
     */
    object PURCHASE {
        // 文本生图页入口
        const val TXT2IMG_TAB_TOP = "txt2img_tab_top"

        // 图片生图页入口
        const val IMG2IMG_TAB_TOP = "img2img_tab_top"

        // 进入App
        const val COLD_START = "cold_start"

        /**
         * COLD_START, FIRST_COLD_START_APP and COLD_START_APP all have different values, so each
         * cold-start key is reported separately.
         */
        const val FIRST_COLD_START_APP = "first_cold_start_app"

        /**
         * Its value differs from COLD_START only by the _app suffix.
         */
        const val COLD_START_APP = "cold_start_app"

        // 文本生图开始生成限额弹框
        const val TEXT2IMG_LIMIT_DIALOG = "text2img_limit_dialog"

        // 无广告的文本生图开始生成限额弹框
        const val TEXT2IMG_LIMIT_DIALOG_NO_AD = "text2img_limit_dialog_no_ad"

        // 图片生图开始生成限额弹框
        const val IMG2IMG_LIMIT_DIALOG = "img2img_limit_dialog"

        // 无广告的图片生图开始生成限额弹框
        const val IMG2IMG_LIMIT_DIALOG_NO_AD = "img2img_limit_dialog_no_ad"

        // 一键出片
        const val ONE_CLICK_GO_CREATE = "one_click_go_create"

        /**
         * The two video-template keys differ only by the _add_times suffix.
         */
        const val VIDEO_TEMPLATE = "video_template"

        const val VIDEO_TEMPLATE_ADD_TIMES = "video_template_add_times"

        // 解锁更多
        const val UNLOCK_MORE = "unlock_more"

        // 查看提示库
        const val VIEW_PROMPT_WORDS = "view_prompt_words"

        //  AI 结果复制提示词
        const val AI_ART_RESULT_COPY_PROMPT = "ai_art_result_copy_prompt"

        // 图片生图页选择照片后
        const val DIALOG_AI_ART_SELECT_PHOTO = "text2img_premium_setting"

        // 去水印弹框
        const val DIALOG_REMOVE_WATERMARK = "dialog_remove_watermark"

        //图片生成HD图
        const val GENERATE_HD_IMAGE = "generate_hd_image"

        // 设置去水印
        const val SETTING_REMOVE_WATERMARK = "setting_remove_watermark"

        // 文本生图NSFW弹框
        const val TXT2IMG_NSFW = "txt2img_nsfw"

        // 文本生图NSFW超限弹框
        const val TXT2IMG_NSFW_LIMIT = "txt2img_nsfw_limit"

        // 文本生图比例选择
        const val TXT2IMG_RATIO = "vip_size_choose"

        // 图片生成结果页
        const val TEMPLATE_GENERATION = "template_generation"

        // 模板分类列表
        const val TEMPLATE_CATEGORY = "template_category_list"

        // "我的"页面VIP卡
        const val MINE_VIP_CARD = "mine_vip_card"

        // "我的"页面VIP铭牌
        const val MINE_VIP_NAMEPLATE = "mine_vip_nameplate"

        // "设置"页面VIP卡
        const val SETTING_VIP_CARD = "settings_vip_card"

    }

    // 内插广告场景
    object INTERSTITIAL {
        // "TXT2IMG"生图完成
        const val TXT_TO_IMG_COMPLETED = "ad_scenes_txt2img_completed"

        // "TPL"生图完成
        const val TPL_COMPLETED = "ad_scenes_tpl_completed"

        // 热启动app
        const val HOT_START_APP = "ad_scenes_hot_start_app"

        // 关闭购买页
        const val CLOSE_PURCHASE_PAGE = "ad_scenes_close_purchase_page"
    }

    // 激励广告场景
    object REWARD {
        /**
         * Reward keys for the text-to-image and template limits. Unlike the other reward values,
         * these two end in _limit_count.
         */
        const val TXT2IMG_LIMIT = "ad_scenes_txt2img_limit_count"
        /**
         * The value uses tpl, matching the TPL_COMPLETED interstitial key.
         */
        const val TPL_LIMIT = "ad_scenes_tpl_limit_count"

        // 生成HD图
        const val GENERATE_HD_IMAGE = "ad_scenes_generate_hd_image"

        // 图片去除水印
        const val AD_SCENES_REMOVE_WATERMARK = "ad_scenes_remove_watermark"
    }
}
