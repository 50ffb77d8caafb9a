/*
 * Holds two mutable app-wide settings: a debug flag, off by default, and a channel string, "gp" by
 * default.
 */
package com.bribeza.base.constant

class Constant {

    companion object {
        var IS_DEBUG = false

        var CHANNEL = "gp"
    }

}
