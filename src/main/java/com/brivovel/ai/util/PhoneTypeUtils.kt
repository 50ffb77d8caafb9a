package com.brivovel.ai.util

import com.blankj.utilcode.util.ScreenUtils

/**
 * Reports tablet mode when screen height divided by width is at most 1.2. For example, 2340/1080 ≈
 * 2.17 means phone.
 */
object PhoneTypeUtils {
    private const val MIN_HEIGHT_WIDTH_PERCENT = 1.20f
    //返回判断值，true为平板模式，false为手机模式
    fun judgeIsPad(): Boolean {
        //获取屏幕高度百分比和判断值：true为平板模式，false为手机模式
        return ScreenUtils.getScreenHeight()
            .toFloat() / ScreenUtils.getScreenWidth() <= MIN_HEIGHT_WIDTH_PERCENT
    }
}
