/*
 * Exposes one shared CommonApiServices API, obtained once, when the object is first loaded, from
 * HttpUtilFactory's YoloEncryptCommonHttpUtil instance.
 */
package com.brivovel.ai.http

import com.brivovel.ai.http.api.CommonApiServices
import com.bribeza.networklibrary.http.base.HttpUtilFactory
import com.bribeza.networklibrary.http.core.YoloEncryptCommonHttpUtil

object CommonHttpClient {
    val commonApiServices =
        HttpUtilFactory.create(YoloEncryptCommonHttpUtil::class.java).getApi(CommonApiServices::class.java)
}
