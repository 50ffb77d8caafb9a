/*
 * Checks daily image-generation quotas by comparing counters in AppCache against limits from the
 * cloud business config, and combines those checks with VIP status to decide when a rewarded offer
 * applies. restoreCount zeroes the counters on a new day, so the checks only reflect the current
 * day after it has run.
 */
package com.brivovel.ai.util

import com.brivovel.ai.base.cloud.CloudConfigManager
import com.brivovel.ai.cache.AppCache
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.util.purchase.VipInfoManager

object LimitUtils {

     //图生图每天生成次数是否达到配置的上限
    fun isImg2ImgLimitWithReward(): Boolean {
        return AppCache.aiGenerateCount >= CloudConfigManager.getInstance().businessConfig.tpl2imgLimit
    }

    //图生图每天激励次数是否达到配置的上限
    fun isImg2ImgLimitWithVIP(): Boolean {
        return AppCache.aiRewardCount >= CloudConfigManager.getInstance().businessConfig.tpl2imgRewardLimit
    }

     //文生图每天生成次数是否达到配置的上限
    fun isText2ImgLimitWithReward(): Boolean {
        return AppCache.txt2ImgGenerateCount >= CloudConfigManager.getInstance().businessConfig.txt2imgLimit
    }

    //文生图每天激励次数是否达到配置的上限
    fun isText2ImgLimitWithVIP(): Boolean {
        return AppCache.txt2ImgRewardCount >= CloudConfigManager.getInstance().businessConfig.txt2imgRewardLimit
    }


    fun isLoadRewardWithImg2img(): Boolean {
        // True only when the generation limit is reached, the reward limit is not yet reached, and
        // the user is not VIP. For example, count 5 of 5 with 2 of 3 rewards gives true.
        return isImg2ImgLimitWithReward() && !isImg2ImgLimitWithVIP() && !VipInfoManager.instance.obtainVipStatus()
    }

    fun isLoadRewardWithText2img(): Boolean {
        return isText2ImgLimitWithReward() && !isText2ImgLimitWithVIP() && !VipInfoManager.instance.obtainVipStatus()
    }

    //生图的总次数（不区分类型）是否超过200次
    fun isLimitVip(): Boolean {
        // The 200 threshold is fixed here rather than read from cloud config, and the comparison
        // is strictly greater, so a total of exactly 200 returns false.
        return AppCache.aiGenerateCount + AppCache.txt2ImgGenerateCount > 200
    }


    fun isVideoTemplateLimit(): Boolean {
        // A null value counts as zero, so missing data reports the limit as reached.
        val videoTimes: Long = UserManager.videoTimes.value ?: 0L
        return videoTimes <= 0
    }

    //跨天后清零各项计数
    fun restoreCount() {
        // When isNewDay is false, no counter changes.
        if (AppCache.isNewDay) {
            AppCache.aiGenerateCount = 0
            AppCache.txt2ImgGenerateCount = 0
            AppCache.aiRewardCount = 0
            AppCache.txt2ImgRewardCount = 0
        }
    }
}
