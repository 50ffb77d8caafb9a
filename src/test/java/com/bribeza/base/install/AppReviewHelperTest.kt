/*
 * Drives the review-info request against a local server: first at a dead address, then at the live
 * server, then again after clearing the in-memory answer, and finally checks that the server was
 * asked once.
 */
package com.bribeza.base.install

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.LocalServer

/** Review mode: the server's review info for this version, asked for once and then kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppReviewHelperTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Registers a callback, then LocalServer.await polls the block until it returns non-null, and
     * that value is the result.
     */
    private fun ask(): Boolean {
        var answer: Boolean? = null
        AppReviewHelper.requestAppReviewInfo { answer = it }
        return LocalServer.await("the review info") { answer }
    }

    @Test
    fun reviewInfoIsFetchedOnceThenReadFromTheCache() {
        AppStart.providers(context)
        val server = LocalServer.start(context)
        // Marks the running app's version name as under review on the server.
        server.store().versionsUnderReview.add(AppUtils.getAppVersionName())

        // With the server down, three tries fail and nothing is kept.
        LocalServer.pointAt(LocalServer.start(context).apply { stop() }.url())
        assertFalse(ask())
        assertFalse(AppReviewHelper.isUnderReview())
        assertFalse(InstallCache.requestCvCounter())

        LocalServer.pointAt(server.url())
        assertTrue(ask())
        assertTrue(AppReviewHelper.isUnderReview())
        assertEquals(1, AppReviewHelper.getVersionCount())

        // Later starts read the kept answer and ask no more.
        AppReviewHelper.versionReviewInfo = null
        AppReviewHelper.requestAppReviewInfo()
        assertTrue(AppReviewHelper.isUnderReview())
        // A caller that waits for the answer gets the kept one.
        assertTrue(ask())
        // One ask counts: the failed tries went to the dead address and every later call was
        // answered from the kept copy.
        assertEquals(1, server.store().reviewInfoAsks[AppUtils.getAppVersionName()])
        server.stop()
    }
}
