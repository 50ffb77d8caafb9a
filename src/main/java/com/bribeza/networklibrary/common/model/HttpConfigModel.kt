/*
 * All strings start empty until the config fills them.
 */
package com.bribeza.networklibrary.common.model

/**
 * One host of http_yolo_config.json: its address, the asset picture its AES key is read from,
 * its x-token and its HMAC key. rawXTokenByteArray holds the picture's bytes once loaded.
 */
class HttpConfigModel {
    var hostUrl: String = ""
    var assetsResXTokenName: String = ""
    var headerXToken: String = ""
    var hmacMd5Key: String = ""

    @Transient
    var rawXTokenByteArray: ByteArray? = null
}
