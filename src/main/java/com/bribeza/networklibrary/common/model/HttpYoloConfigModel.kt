/*
 * Both hosts default to an empty HttpConfigModel, so a missing section gives empty strings rather
 * than null.
 */
package com.bribeza.networklibrary.common.model

/**
 * The asset http_yolo_config.json: the business host and the common host.
 */
class HttpYoloConfigModel {
    var httpBusiness: HttpConfigModel = HttpConfigModel()
    var httpCommon: HttpConfigModel = HttpConfigModel()
}
