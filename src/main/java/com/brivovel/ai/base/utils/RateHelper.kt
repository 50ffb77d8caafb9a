/*
 * Keeps a persisted save counter and a rating-done flag in CacheStorage and uses them to decide
 * when the rate dialog appears.
 */
package com.brivovel.ai.base.utils

import com.bribeza.cache.storage.CacheStorage

/**
 * 好评弹框帮助类
 */
object RateHelper {

    /**
     * 累加点击保存次数
     */
    fun addDownloadCount() {
        val count: Int = CacheStorage.getInt("sp_key_rate_click_downloaded_count", 0)
        CacheStorage.saveValue("sp_key_rate_click_downloaded_count", count + 1)
    }

    /**
     * 标记评价完成
     */
    fun finishRate() {
        CacheStorage.saveValue("sp_key_rate_is_rate_finish", true)
    }

    /**
     * 完成评价返回true，否则返回false
     */
    fun isRateFinish(): Boolean {
        return if (CacheStorage.getBoolean("sp_key_rate_is_rate_finish", false)) true else false
    }


    /**
     * 是否显示下载保存后的评价弹框
     */
    fun isShowDownloadSaveRate(): Boolean {
        if (isRateFinish()) {
            //完成则不再弹
            return false
        }
        //增加点击保存的次数处理
        addDownloadCount()
        val saveCount: Int = CacheStorage.getInt("sp_key_rate_click_downloaded_count", 0)
        return saveCount == 1 || saveCount == 3
    }


}
