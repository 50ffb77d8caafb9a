/*
 * String keys naming the purchase page type: cold start or normal.
 */
package com.brivovel.ai.purchase

object PurchasePageParamSource {
    object PageType {
        //冷启动页
        const val PAGE_CLOD_START = "cold_start"
        //正常的付费页
        const val PAGE_NOR = "normal"
    }
}
