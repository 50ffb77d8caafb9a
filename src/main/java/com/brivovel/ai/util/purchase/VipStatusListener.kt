/*
 * A single-method fun interface, so Kotlin callers can pass a lambda for VIP changes.
 */
package com.brivovel.ai.util.purchase

fun interface VipStatusListener {
    fun onVipStatusChanged(isVip: Boolean)
}
