/*
 * Wraps commons-lang3 RandomStringUtils to make random alphanumeric strings, which IvUtils uses
 * for request IVs.
 */
package com.bribeza.networklibrary.common.util

import org.apache.commons.lang3.RandomStringUtils

object RandomUtil {
    /** count random characters from [A-Za-z0-9]. */
    @JvmStatic
    fun randomAlphanumeric(count: Int): String = RandomStringUtils.randomAlphanumeric(count)
}
