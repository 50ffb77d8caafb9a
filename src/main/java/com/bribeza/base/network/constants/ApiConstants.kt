// Server paths that the base library calls itself, on the common host (read when called, after
// the network config has loaded).
package com.bribeza.base.network.constants

import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * APP_REVIEW_INFO has a getter instead of a stored value, so each read concatenates the current
 * commonHost and picks up any later change of host.
 */
object ApiConstants {
    /** The review info of this app version (VersionReviewInfo). */
    val APP_REVIEW_INFO: String
        get() = HttpConfigManager.commonHost + "/api/app/review_info"
}
