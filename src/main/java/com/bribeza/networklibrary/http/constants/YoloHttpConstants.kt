/*
 * Exposes the channel through a getter, so each read returns the current Constant.CHANNEL rather
 * than a copy taken once.
 */
package com.bribeza.networklibrary.http.constants

import com.bribeza.base.constant.Constant

/**
 * The app channel of the networking library, the base library's [Constant.CHANNEL].
 */
class YoloHttpConstants {

    companion object {
        val CHANNEL: String
            get() = Constant.CHANNEL
    }
}
