/*
 * Requests a Play in-app review flow and launches it once the ReviewInfo request succeeds; a null,
 * finishing or destroyed activity skips the whole request.
 */
package com.brivovel.ai.base.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.bribeza.base.app.BaseApplication

class InAppReviewHelper {

    companion object {

        /**
         * 尝试发起应用内评价
         */
        fun tryInAppReview(activity: Activity?) {
            if (activity == null) return
            if (activity.isFinishing) return
            if (activity.isDestroyed) return
            try {
                val reviewManager = ReviewManagerFactory.create(BaseApplication.appContext)
                val reviewInfoTask = reviewManager.requestReviewFlow()
                // The launch happens later inside this listener, outside the try/catch, and a
                // failed request simply shows nothing.
                reviewInfoTask.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        reviewManager.launchReviewFlow(activity, reviewInfo!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
