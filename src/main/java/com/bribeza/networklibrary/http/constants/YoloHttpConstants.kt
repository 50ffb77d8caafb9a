package com.bribeza.networklibrary.http.constants

/**
 * Constants of the HTTP library: the app's distribution channel ("gp", as base Constant.CHANNEL).
 */
class YoloHttpConstants {
    companion object {
        var CHANNEL = "gp"
    }
}
