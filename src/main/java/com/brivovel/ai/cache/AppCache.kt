/*
 * Wraps CacheStorage in typed properties and functions, each bound to one fixed key, so callers
 * read and write app preferences without handling keys. Plain properties pass straight through and
 * return their default while the key is unset. Five boolean getters are one-shot: the first read
 * returns true and writes false, so every later read returns false. isNewDay and appInstallTime
 * also write when read. Gallery ids, login info and template category data are converted to or
 * from a stored form on the way in and out.
 */
package com.brivovel.ai.cache

import android.content.pm.PackageManager
import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.brivovel.ai.data.model.ExportedPicture
import com.brivovel.ai.module.login.bean.response.SignInResponse
import com.bribeza.base.app.BaseApplication
import com.bribeza.cache.storage.CacheStorage

object AppCache {
    /**
     * Reading consumes the flag. The first read gets the default true and stores false, so any
     * later read returns false, even one made only for logging. The recommend-tag getter and the
     * text-to-image guide getters below follow the same pattern.
     */
    val templateGuide: Boolean
        get() {
            val can = CacheStorage.getBoolean("sp_key_home_template_guide", true)
            if (can) {
                CacheStorage.saveValue("sp_key_home_template_guide", false)
            }
            return can
        }

    /**
     * 是否显示推荐标志
     */
    val isDisplayRecommendTag: Boolean
        get() {
            val can = CacheStorage.getBoolean("sp_key_home__display_recommend_tag", true)
            if (can) {
                CacheStorage.saveValue("sp_key_home__display_recommend_tag", false)
            }
            return can
        }

    /**
     * Rebuilds the list written by saveGalleryIds by splitting on commas, so an id containing a
     * comma comes back as two entries. Each read returns a new mutable list.
     */
    val galleryIds: List<String>
        get() {
            val result = CacheStorage.getString("sp_key_home__gallery_scan_result", "")
            val items = mutableListOf<String>()
            // An empty string reads back as an empty list.
            if (result.isNotEmpty()) {
                val ids = result.split(",")
                items.addAll(ids)
            }
            return items
        }

    /**
     * The install time is computed once and then cached. A stored value of 0 or less triggers a
     * lookup of the package's firstInstallTime, and the result is saved so later reads skip
     * PackageManager.
     */
    val appInstallTime: Long
        get() {
            var time = CacheStorage.getLong("sp_key_home__app_install_time", 0L)
            if (time <= 0) {
                time = try {
                    val pkgInfo = BaseApplication.appContext.packageManager.getPackageInfo(
                        BaseApplication.appContext.packageName, 0
                    )
                    pkgInfo.firstInstallTime
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    // If the package cannot be found, the current time is used and saved as well,
                    // so later reads keep returning that moment.
                    System.currentTimeMillis()
                }
                CacheStorage.saveValue("sp_key_home__app_install_time", time)
            }
            return time
        }
    /**
     * Request timestamps read as 0 until first set, and they are stored as given, with no check on
     * unit or range.
     */
    var lastTemplateCategoryRequestTimestamp: Long
        get() = CacheStorage.getLong("sp_key_home_last_template_category_request_timestamp", 0L)
        set(value) { CacheStorage.saveValue(
            "sp_key_home_last_template_category_request_timestamp",
            value
        ) }
    var lastForYouTemplateRequestTimestamp: Long
        get() = CacheStorage.getLong("sp_key_home_last_for_you_template_request_timestamp", 0L)
        set(value) { CacheStorage.saveValue(
            "sp_key_home_last_for_you_template_request_timestamp",
            value
        ) }
    /**
     * Written through saveGalleryLastScanId and reads 0 until then.
     */
    val galleryLastScanId: Long
        get() = CacheStorage.getLong("sp_key_home__gallery_last_scan_id", 0L)
    val feedbackLastMessageTime: Long
        get() = CacheStorage.getLong("sp_key_home_feedback_last_message_time", 0L)

    /**
     * 保存最后扫描的id
     */
    fun saveGalleryLastScanId(value: Long) {
        CacheStorage.saveValue("sp_key_home__gallery_last_scan_id", value)
    }

    /**
     * 保存扫描结果的id列表
     */
    fun saveGalleryIds(data: List<String>) {
        // Joins the ids with commas into one string, the form that galleryIds splits apart again.
        // A list holding only an empty id saves the same string as an empty list.
        CacheStorage.saveValue("sp_key_home__gallery_scan_result", TextUtils.join(",", data))
    }

    fun saveFeedbackLastMessageTime(value: Long) {
        CacheStorage.saveValue("sp_key_home_feedback_last_message_time", value)
    }

    // ************************** 用户登录信息缓存 start ********************
    fun getLoginUserInfo(): SignInResponse {
        // Passes a newly built SignInResponse as the default, and the return type is non-null, so
        // callers get an object even after saveLoginUserInfo(null) has removed the entry.
        return CacheStorage.getData(
            "sp_key_home_login_user_info",
            SignInResponse(),
            SignInResponse::class.java
        )
    }

    fun saveLoginUserInfo(response: SignInResponse?) {
        // A null response removes the key rather than storing null, so the next getLoginUserInfo
        // call finds no entry.
        if (response == null) {
            CacheStorage.remove("sp_key_home_login_user_info")
        } else {
            CacheStorage.saveValue("sp_key_home_login_user_info", response)
        }
    }
    // ************************** 用户登录信息缓存 end ********************
    // ************************** 模板信息缓存 start ********************
    fun getTemplateCategoryData(): List<ExportedPicture?>? {
        // Passes ExportedPicture::class.java as the element type with an empty ArrayList default,
        // and reads the same key that saveTemplateCategoryData writes.
        return CacheStorage.getData(
            "file_key__save_picture_cache",
            ArrayList<ExportedPicture?>(),
            ExportedPicture::class.java
        )
    }

    fun saveTemplateCategoryData(data: List<ExportedPicture?>) {
        CacheStorage.saveValue(
            "file_key__save_picture_cache",
            data
        )
    }
    // ************************** 模板信息缓存 end ********************

    /**
     * 文生图增加生成图片的总数
     */
    var aiGenerateCount: Int
        get() = CacheStorage.getInt("sp_key_home_ai_generate_count", 0)
        set(count) {
            // Counters only get and set. Raising one means reading the property and writing it
            // back, which is two separate storage calls that nothing here makes atomic.
            CacheStorage.saveValue(
                "sp_key_home_ai_generate_count",
                count
            )
        }

    /**
     * 文生图增加高清生成图片的总数
     */
    var aiHDGenerateCount: Int
        get() = CacheStorage.getInt(
            "sp_key_home_ai_hd_generate_count",
            0
        )
        set(count) {
            CacheStorage.saveValue(
                "sp_key_home_ai_hd_generate_count",
                count
            )
        }

    /**
     * 文生图增加激励广告生成图片的总数
     */
    var aiRewardCount: Int
        get() = CacheStorage.getInt("sp_key_home_ai_reward_count", 0)
        set(count) {
            CacheStorage.saveValue(
                "sp_key_home_ai_reward_count",
                count
            )
        }

    /**
     * Benefit counts are stored as Long, unlike the Int generation counters, and read as 0 until
     * first set.
     */
    var imageTimes: Long
        get() = CacheStorage.getLong("sp_key_home_user_benefit_image_count", 0L)
        set(count) {
            CacheStorage.saveValue("sp_key_home_user_benefit_image_count", count)
        }
    var videoTimes: Long
        get() = CacheStorage.getLong("sp_key_home_user_benefit_video_count", 0L)
        set(count) {
            CacheStorage.saveValue("sp_key_home_user_benefit_video_count", count)
        }

    /**
     * 视频模板使用的总次数
     */
    var videoTemplateCount: Int
        get() = CacheStorage.getInt(
            "sp_key_home__video_template_generate_count",
            0
        )
        set(count) {
            CacheStorage.saveValue(
                "sp_key_home__video_template_generate_count",
                count
            )
        }

    /**
     * 当天首次调用时返回true，并记录当前时间
     */
    val isNewDay: Boolean
        get() {
            // A stored 0 is never today, so the very first call ever returns true. Because the
            // read itself records the time, a second call on the same day returns false, so each
            // check should call it only once.
            val time = CacheStorage.getLong(
                "sp_key_home_rate_is_second_day",
                0
            )
            if (TimeUtils.isToday(time)) {
                return false
            }
            CacheStorage.saveValue(
                "sp_key_home_rate_is_second_day",
                System.currentTimeMillis()
            )
            return true
        }

    /**
     * 文生图:首次进入提示引导
     */
    val txt2ImgHelpGuide: Boolean
        get() = CacheStorage.getBoolean(
            "sp_key_home_text_to_img_help_guide",
            true
        )

    /**
     * Unlike the one-shot guide getters, txt2ImgHelpGuide does not clear itself when read. It
     * stays true until this setter stores false.
     */
    fun setTxt2ImgHelpGuide(displayed: Boolean) {
        CacheStorage.saveValue(
            "sp_key_home_text_to_img_help_guide",
            displayed
        )
    }

    /**
     * 文生图:首次进入设置页面提示引导
     */
    val txt2ImgSettingsDisplay: Boolean
        get() {
            // Same consume-on-read pattern as templateGuide: true only on the first read.
            val displayed = CacheStorage.getBoolean(
                "sp_key_home_text_to_img_display",
                true
            )
            if (displayed) {
                CacheStorage.saveValue(
                    "sp_key_home_text_to_img_display",
                    false
                )
            }
            return displayed
        }

    /**
     * 自动去水印
     */
    var autoRemoveWatermark: Boolean
        get() = CacheStorage.getBoolean(
            "sp_key_home__auto_remove_watermark",
            false
        )
        set(autoRemove) {
            CacheStorage.saveValue(
                "sp_key_home__auto_remove_watermark",
                autoRemove
            )
        }

    /**
     * 文生图:记录上次任务id
     */
    var lastSdTaskId: String
        get() = CacheStorage.getString(
            "sp_key_home_last_sd_task_id",
            ""
        )
        set(taskId) {
            // The last task id and its file path use separate keys written independently, so a
            // caller that needs both kept in step must set both.
            CacheStorage.saveValue(
                "sp_key_home_last_sd_task_id",
                taskId
            )
        }

    /**
     * 文生图:记录上次本地文件路径
     */
    var lastSdTaskFilePath: String
        get() = CacheStorage.getString(
            "sp_key_home_last_sd_task_file",
            ""
        )
        set(path) {
            CacheStorage.saveValue(
                "sp_key_home_last_sd_task_file",
                path
            )
        }

    /**
     * 文生图:首次引导
     */
    val txt2ImgInspirationGuide: Boolean
        get() {
            // Each text-to-image first-run guide consumes only its own key, so showing one guide
            // does not clear the other.
            val isFirst = CacheStorage.getBoolean(
                "sp_key_home_text_to_img_inspiration_guide",
                true
            )
            if (isFirst) {
                CacheStorage.saveValue(
                    "sp_key_home_text_to_img_inspiration_guide",
                    false
                )
            }
            return isFirst
        }

    /**
     * 文生图:首次引导
     */
    val txt2ImgGenerateGuide: Boolean
        get() {
            val isFirst = CacheStorage.getBoolean(
                "sp_key_home_text_to_img_generate_guide",
                true
            )
            if (isFirst) {
                CacheStorage.saveValue(
                    "sp_key_home_text_to_img_generate_guide",
                    false
                )
            }
            return isFirst
        }

    /**
     * 文生图增加生成图片的总数
     */
    var txt2ImgGenerateCount: Int
        get() = CacheStorage.getInt(
            "sp_key_home_text_to_generate_count",
            0
        )
        set(count) {
            // Kept under its own key, separate from aiGenerateCount and aiRewardCount, so updating
            // one counter leaves the others unchanged.
            CacheStorage.saveValue(
                "sp_key_home_text_to_generate_count",
                count
            )
        }

    /**
     * 文生图增加激励广告生成图片的总数
     */
    var txt2ImgRewardCount: Int
        get() = CacheStorage.getInt(
            "sp_key_home_text_to_reward_count",
            0
        )
        set(count) {
            CacheStorage.saveValue(
                "sp_key_home_text_to_reward_count",
                count
            )
        }
    /**
     * Timestamp defaults are 0L, so a request that has never been recorded compares lower than any
     * positive time value.
     */
    var lastAiArtStyleRequestTimestamp: Long
        get() = CacheStorage.getLong("sp_key_home_last_ai_art_style_request_timestamp", 0L)
        set(value) { CacheStorage.saveValue(
            "sp_key_home_last_ai_art_style_request_timestamp",
            value
        ) }
    var lastAiArtInspirationsRequestTimestamp: Long
        get() = CacheStorage.getLong("sp_key_home_last_ai_art_inspirations_request_timestamp", 0L)
        set(value) { CacheStorage.saveValue(
            "sp_key_home_last_ai_art_inspirations_request_timestamp",
            value
        ) }
    var lastAiArtInspirationsSummaryRequestTimestamp: Long
        get() = CacheStorage.getLong("sp_key_home_last_ai_art_inspirations_summary_request_timestamp", 0L)
        set(value) { CacheStorage.saveValue(
            "sp_key_home_last_ai_art_inspirations_summary_request_timestamp",
            value
        ) }
}
