/*
 * Exposes one shared AiArtServices API, obtained once, when the object is first loaded, from
 * HttpUtilFactory's YoloEncryptHttpUtil instance.
 */
package com.brivovel.ai.http

import com.brivovel.ai.http.api.AiArtServices
import com.bribeza.networklibrary.http.base.HttpUtilFactory
import com.bribeza.networklibrary.http.core.YoloEncryptHttpUtil

object AiArtHttpClient {
    val aiArtServices =
        HttpUtilFactory.create(YoloEncryptHttpUtil::class.java).getApi(AiArtServices::class.java)
}
