// The server's review info for this app version: how often it has been asked for (counter) and
// whether the version is under store review.
package com.bribeza.base.install.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson builds it through the no-argument constructor, so missing keys leave counter at 0 and
 * underReview at false.
 */
class VersionReviewInfo {
    @SerializedName("counter")
    var counter: Int = 0

    @SerializedName("under_review")
    var underReview: Boolean = false

    /**
     * This is just another getter for underReview.
     */
    fun isUnderReviewed(): Boolean = underReview
}
