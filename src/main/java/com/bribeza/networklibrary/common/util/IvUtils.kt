/*
 * Makes random alphanumeric IV strings for the encrypted request headers.
 */
package com.bribeza.networklibrary.common.util

object IvUtils {
    /** A fresh IV of length ASCII characters, the form the IV header carries. */
    @JvmStatic
    fun createIv(length: Int): String = RandomUtil.randomAlphanumeric(length)
}
