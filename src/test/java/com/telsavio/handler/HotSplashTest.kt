/*
 * Checks the hot splash gate against real activity lifecycle steps driven by Robolectric.
 * AppFrontBackHelper reports front and back, HotSplashHelper.onAppBackground records the leave,
 * and shouldSkip decides on each return. A second test stops and restarts AdActivity while an
 * interstitial is marked shown, which must report exactly one click through the stored listener.
 */
package com.telsavio.handler

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdActivity
import com.telsavio.handler.hotsplash.AppFrontBackHelper
import com.telsavio.handler.hotsplash.HotSplashHelper
import com.telsavio.telsavio.listener.AdShowListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart

/** The hot splash: the foreground monitor, the return interval and the leave-during-interstitial click. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HotSplashTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun backAndFrontAreToldAndOnlyAReturnAfterTheIntervalIsAllowed() {
        AppStart.providers(app)
        val events = mutableListOf<String>()
        // As the app registers it: leave time on back, the hot-start gate on front.
        AppFrontBackHelper.register(app, object : AppFrontBackHelper.FrontBackListener {
            override fun onFront(activity: Activity) {
                events += if (HotSplashHelper.shouldSkip()) "front:skip" else "front:show"
            }

            override fun onBack() {
                events += "back"
                HotSplashHelper.onAppBackground()
            }
        })
        // The first value, 400L, is shorter than the 600 ms sleeps below. A quick restart
        // therefore skips, and one after a sleep shows.
        HotSplashConfig.init(400L, 12, 0, 0, "app", null)
        // Trace: setup gives front:skip, stop gives back, a quick restart gives front:skip, stop
        // gives back, and a restart after 600 ms gives front:show.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.stop()
        screen.restart()
        screen.stop()
        Thread.sleep(600)
        screen.restart()

        assertEquals(listOf("front:skip", "back", "front:skip", "back", "front:show"), events)

        // While a full-screen ad is up, a return never shows the hot-start ad.
        HotSplashHelper.setFullscreenAdShown(true)
        screen.stop()
        Thread.sleep(600)
        screen.restart()
        assertEquals("front:skip", events.last())
        // The flag is cleared and the screen stopped, so the activity ends in the background.
        HotSplashHelper.setFullscreenAdShown(false)
        screen.stop()
    }

    @Test
    fun leavingTheAppDuringAnInterstitialReportsOneClick() {
        val clicks = mutableListOf<String>()
        // Registering makes the helper watch the activity lifecycle; these callbacks do nothing
        // here.
        AppFrontBackHelper.register(app, object : AppFrontBackHelper.FrontBackListener {
            override fun onFront(activity: Activity) {}
            override fun onBack() {}
        })
        HotSplashHelper.setInterstitialAdShowStatus(true)
        HotSplashHelper.setClickInfo(object : AdShowListener {
            override fun onAdClicked(adCacheId: String, adPlatformType: String, adUnitId: String) {
                clicks += "$adCacheId/$adPlatformType/$adUnitId"
            }
        }, "cache-1", "admob", "unit-1", "scene")
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup()
        // Leaving AdActivity, coming back and leaving again reports the click only once, not once
        // per stop.
        ad.stop()
        ad.restart()
        ad.stop()

        assertEquals(listOf("cache-1/admob/unit-1"), clicks)
        // The interstitial flag survives the click and is cleared only by the explicit call.
        assertTrue(HotSplashHelper.isInterstitialAdShown())
        HotSplashHelper.setInterstitialAdShowStatus(false)
        assertFalse(HotSplashHelper.isInterstitialAdShown())
    }
}
