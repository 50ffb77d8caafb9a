/*
 * Exposes one shared FileServices API, obtained once, when the object is first loaded, from
 * HttpUtilFactory's FileHttpUtil instance.
 */
package com.brivovel.ai.http

import com.brivovel.ai.http.api.FileServices
import com.bribeza.networklibrary.http.base.HttpUtilFactory
import com.bribeza.networklibrary.http.core.FileHttpUtil

object FileHttpClient {
    val fileServices =
        HttpUtilFactory.create(FileHttpUtil::class.java).getApi(FileServices::class.java)
}
