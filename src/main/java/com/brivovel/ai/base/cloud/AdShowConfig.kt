/*
 * Holds one integer switch, openResultPageWithScan, which defaults to 1.
 */
package com.brivovel.ai.base.cloud

data class AdShowConfig(
    var openResultPageWithScan: Int = 1,
)
