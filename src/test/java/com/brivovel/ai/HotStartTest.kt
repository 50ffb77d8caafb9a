/*
 * Checks the hot-start interstitial when the app comes back to the foreground. An ad-install
 * referrer is served before the process starts, and the test waits for the ad config and the
 * referrer read. Then one screen is stopped and restarted twice: first within the interval, then
 * with a leave time set 61 s back. Only the second return starts HotAppActivity, which shows the
 * ad and finishes.
 */
package com.brivovel.ai

import android.app.Activity
import android.os.Looper
import com.bribeza.base.installl.InstallReferrerManager
import com.bribeza.cache.storage.CacheStorage
import com.telsavio.handler.handler.AdFrequencyController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testsupport.LocalServer
import testsupport.PlayStore
import java.time.Duration

/** Back to the foreground, the hot-start interstitial in HotAppActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HotStartTest {

    @Test
    fun aReturnAfterTheIntervalShowsTheHotStartAdAndAnEarlierOneNothing() {
        // An install from an ad (a non-organic user).
        PlayStore.serveInstallReferrer(RuntimeEnvironment.getApplication(), "utm_source=googleadwords_int&utm_medium=cpc")
        val (app, server) = AppProcess.start()
        // The app's screens run in AiApplication, whose foreground monitor watches them.
        RuntimeEnvironment.application = app
        LocalServer.await("the ad config") { CacheStorage.getLong("file_key_cloud_app_update_time", 0L).takeIf { it > 0 } }
        LocalServer.await("the Play referrer read") { InstallReferrerManager.loadUtmSource().ifEmpty { null } }
        // setup takes the screen to resumed, so it counts as in the foreground.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()

        // Back within the interval: the preload runs, no hot-start screen.
        screen.stop()
        screen.restart()
        shadowOf(Looper.getMainLooper()).idle()
        // A quick return starts no activity.
        assertNull(shadowOf(screen.get()).nextStartedActivity)

        // Back after more than the 60 s interval.
        screen.stop()
        // Written between stop and restart, so the restart reads a leave time 61 s in the past,
        // beyond the 60 s interval.
        CacheStorage.saveValue("sp_key_app_leave_app_timestamp", System.currentTimeMillis() - 61_000)
        screen.restart()
        val intent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(HotAppActivity::class.java.name, intent.component!!.className)

        val hot = Robolectric.buildActivity(HotAppActivity::class.java, intent).setup()
        // Lets the delayed steps of HotAppActivity run: the ad load, its show and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The interstitial preloaded on the return, shown by the ad service stand-in.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.contains("ad_step=show_success") && it.msg.contains("ad_scenes=ad_scenes_hot_start_app")
        })
        // Exactly one show is counted for this return.
        assertEquals(1, AdFrequencyController.getShowCount())
        assertTrue(hot.get().isFinishing)
        server.stop()
    }
}
