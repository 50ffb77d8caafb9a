package com.brivovel.ai.constants

import android.text.TextUtils

import java.security.InvalidParameterException

/**
 * Every value is a storage key. Changing a string makes reads look under a new key, so entries
 * saved under the old string are no longer found.
 */
object YoloCacheConstants {
    /**
     * Namespace prefixes: file-cache keys below start with "file_key_", and SharedPreferences keys
     * start with "sp_key_home_".
     */
    const val KEY_SPACE_TYPE_FILE = "file_key_"
    const val KEY_SPACE_SP_HOME = "sp_key_home_"
    /**
     * This prefix itself begins with "file_key_", so a plain prefix match on file keys also
     * matches cloud keys.
     */
    const val KEY_SPACE_FILE_CLOUD = "file_key_cloud_"

    /**
     * file cache
     */
    const val KEY_FILE_HISTORY_DIALOG = "file_key__ai_art_user_input_history"
    /**
     * The double underscore is the "file_key_" prefix joined to a name starting with "_". Some
     * keys use a single underscore, so copy each string exactly.
     */
    const val KEY_FILE_INDEX_DATA_CACHE = "file_key__ai_art_index_data"
    const val SAVE_PICTURE_CACHE = "file_key__save_picture_cache" // 用户上传或生成的历史图片缓存
    const val TEMPLATE_FOR_YOU_CACHE_KEY = "file_key__template_for_you_cache" // 模板 for you 推荐
    const val TEMPLATE_CATEGORY_CACHE_KEY = "file_key__template_category_cache" // 模板 category 推荐
    const val AI_ART_STYLE_CACHE_KEY = "file_key__ai_art_style_cache" // Ai Art ai 风格推荐
    const val AI_ART_INSPIRATIONS_SUMMARY_CACHE_KEY = "file_key__ai_art_inspirations_summary_cache" // Ai Art 灵感摘要推荐
    const val AI_ART_INSPIRATIONS_CATEGORY_CACHE_KEY = "file_key__ai_art_inspirations_category_cache" // Ai Art 灵感 category 推荐
    const val AI_ART_INSPIRATIONS_CACHE_KEY = "file_key__ai_art_inspirations_cache" // Ai Art 灵感 for you 推荐
    const val KEY_FEEDBACK_CACHE = "file_key_feedback_cache" // 反馈数据缓存
    const val KEY_FILE_INDEX_DATA_TEMPLATE_CACHE = "file_key_template_index_data"

    const val KEY_RANDOM_INSPIRATIONS = "file_key_random_inspirations"

    //model
    const val KEY_MODEL_PICTURE = "file_key_model_picture"
    const val KEY_SD_PROMPTS = "file_key_sd_prompts"


    /**
     * 将primaryKey和subKey拼接成唯一key
     */
    fun optCacheKey(primaryKey: String, subKey: String): String {
        // TextUtils.isEmpty also treats null as empty. If either part is empty this throws
        // InvalidParameterException rather than returning a key equal to the other part.
        if (TextUtils.isEmpty(primaryKey) || TextUtils.isEmpty(subKey)) {
            throw InvalidParameterException()
        }
        // Appended with no separator: ("file_key_sd_prompts", "7") gives "file_key_sd_prompts7".
        return primaryKey + subKey
    }

    //  用于记录用户随机生成的灵感
    const val KEY_LAST_RANDOM_INSPIRATIONS_TIMESTAMP = "file_key_last_random_inspirations_timestamp"
    /**
     * sharePreference
     */
    const val KEY_LOGIN_USER_INFO = "sp_key_home_login_user_info"  // 登录用户信息
    const val KEY_SP_IS_SECOND_DAY = "sp_key_home_rate_is_second_day" // 五星评分是否第二天
    const val KEY_SP_AI_GENERATE_COUNT = "sp_key_home_ai_generate_count" // ai生成图次数
    const val KEY_SP_AI_REWARD_COUNT = "sp_key_home_ai_reward_count" // ai 激励次数
    const val KEY_SP_AI_ART_GENERATE_COUNT = "sp_key_home__ai_art_generate_count" // ai art 生成次数
    const val KEY_SP_VIDEO_TEMPLATE_GENERATE_COUNT = "sp_key_home__video_template_generate_count" // 视频模板生成次数
    const val KEY_SP_AI_HD_GENERATE_COUNT = "sp_key_home_ai_hd_generate_count" // ai 高清放大次数
    const val KEY_SP_AUTO_REMOVE_WATERMARK = "sp_key_home__auto_remove_watermark" // 自动去水印
    const val KEY_SP_INSTALL_TIME = "sp_key_home__app_install_time" // 安装时间
    const val KEY_FEEDBACK_LAST_MESSAGE_TIME = "sp_key_home_feedback_last_message_time" // 上次聊天记录时间
    const val KEY_SP_AUTO_HD_EXPORT = "sp_key_home__auto_hd_export" // 自动高清导出
    const val KEY_SP_AI_NSFW = "sp_key_home__ai_nsfw" // artment/ai art nsfw
    const val KEY_DISPLAY_RECOMMEND_TAG = "sp_key_home__display_recommend_tag" // 首页填词页上展示推荐tag
    const val KEY_SP_TEXT_TO_IMG_HELP_GUIDE = "sp_key_home_text_to_img_help_guide" // 首页填词页帮助引导
    const val KEY_SP_TEXT_TO_IMG_SETTINGS_DISPLAY = "sp_key_home_text_to_img_display" // 首页填词页上展示推荐setting
    const val KEY_SP_TEXT_TO_IMG_GENERATE_COUNT = "sp_key_home_text_to_generate_count" // text_to_img 生成图片的次数
    const val KEY_USER_IMAGE_TIMES = "sp_key_home_user_benefit_image_count" // 用户激励视频次数 图
    const val KEY_USER_VIDEO_TIMES = "sp_key_home_user_benefit_video_count" // 用户激励视频次数 视频
    const val KEY_SP_TEMPLATE_GUIDE = "sp_key_home_template_guide" // 模板 for you 引导
    const val KEY_SP_TEXT_TO_IMG_GENERATE_GUIDE = "sp_key_home_text_to_img_generate_guide" // 填词页生成按钮引导
    const val KEY_SP_TEXT_TO_IMG_INSPIRATION_GUIDE = "sp_key_home_text_to_img_inspiration_guide" // 灵感引导
    const val KEY_SP_TEXT_TO_IMG_REWARD_COUNT = "sp_key_home_text_to_reward_count" // 首页text_to_img 激励
    const val KEY_SP_GALLERY_LAST_SCAN_ID =
        "sp_key_home__gallery_last_scan_id" // Gallery 上次扫描设备图片时最后一张图片id
    const val KEY_SP_GALLERY_SCAN_RESULT = "sp_key_home__gallery_scan_result" // Gallery 扫描结果
    /**
     * Each request timestamp key here shares its name stem with a file cache key above, e.g. this
     * one with TEMPLATE_FOR_YOU_CACHE_KEY.
     */
    const val KEY_SP_LAST_FOR_YOU_TEMPLATE_REQUEST_TIMESTAMP =
        "sp_key_home_last_for_you_template_request_timestamp" // artment 模板 for you 上次请求的时间
    const val KEY_SP_LAST_TEMPLATE_CATEGORY_REQUEST_TIMESTAMP =
        "sp_key_home_last_template_category_request_timestamp" // artment 模板 category 上次请求的时间
    const val KEY_SP_LAST_AI_ART_STYLE_REQUEST_TIMESTAMP =
        "sp_key_home_last_ai_art_style_request_timestamp" // artment Ai Art风格 for you 上次请求的时间
    const val KEY_SP_LAST_AI_ART_INSPIRATIONS_SUMMARY_REQUEST_TIMESTAMP =
        "sp_key_home_last_ai_art_inspirations_summary_request_timestamp" //artment Ai Art 灵感 summary 上次请求的时间
    const val KEY_SP_LAST_AI_ART_INSPIRATIONS_REQUEST_TIMESTAMP =
        "sp_key_home_last_ai_art_inspirations_request_timestamp" // artment Ai Art 灵感 for you 上次请求的时间
    const val KEY_LAST_SD_TASK_ID = "sp_key_home_last_sd_task_id" // 首页ns tool 上次的任务id
    const val KEY_LAST_SD_TASK_FILE = "sp_key_home_last_sd_task_file" // 首页ns tool 上次的本地缓存文件
    const val KEY_SP_IS_FIRST_SHOW_HD_GUI = "sp_key_home_is_hd_first_show" // 高清引导是否首次展示
    const val KEY_SP_IS_FIRST_SHOW_AGE_AND_SEX = "sp_key_home_is_first_age_and_sex" // 用户输入性别/年龄引导
}
