/*
 * Drives the ad handlers end to end under Robolectric. start wires the providers, points
 * LocalServer at a fixed local address, initialises the SDK and runs the main looper, and every
 * later load or show completes only when idle runs queued work. Limits are read back from
 * FirebaseAnalytics log lines. Interstitials are checked for the fast-click limit, the interval
 * and the daily cap, rewarded shows for the fallback manager and cooldown, and a native ad for its
 * placement.
 */
package com.telsavio.handler

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.bribeza.cache.storage.CacheStorage
import com.google.android.gms.ads.rewarded.RewardedAd
import com.telsavio.handler.handler.AdFrequencyController
import com.telsavio.handler.handler.AdHandler
import com.telsavio.handler.handler.AdShowHandler
import com.telsavio.handler.handler.NativeAdsHandler
import com.telsavio.handler.handler.RewardAdHandler
import com.telsavio.handler.handler.RewardedAdHandler
import com.telsavio.telsavio.TelsavioLibSdk
import com.telsavio.telsavio.ad.bean.BaseAdObject
import com.telsavio.telsavio.ad.manager.BackupRewardAdManager
import com.telsavio.telsavio.ad.manager.InterstitialAdManager
import com.telsavio.telsavio.ad.manager.RewardAdManager
import com.telsavio.telsavio.listener.AdShowListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testsupport.AppStart
import testsupport.LocalServer

/** Interstitial, rewarded and native ads at the handlers' public calls, over the managers and the ad service stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdHandlersTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppStart.providers(app)
        LocalServer.pointAt("http://127.0.0.1:9")
        TelsavioLibSdk.init(app)
        // Runs the init's posted work before any test calls the handlers.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Counts show_limited analytics lines for one scene and error code. The codes are paired below
     * with the interval (10001), the click limit (10002) and the daily cap (10003).
     */
    private fun limits(scene: String, code: Int) = ShadowLog.getLogsForTag("FirebaseAnalytics").count {
        it.msg.contains("ad_step=show_limited") && it.msg.contains("ad_scenes=$scene") && it.msg.contains("error_code=$code")
    }

    @Test
    fun interstitialsKeepTheIntervalTheDailyCapAndTheClickLimit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<String>()
        val listener = object : AdShowListener {
            override fun onAdShown(adCacheId: String, adPlatformType: String, adUnitId: String) {
                shown += adUnitId
            }
        }

        // The load stays in progress until the looper runs; after idle, an ad is cached.
        AdHandler.loadAd(app, "ad_scenes_hot_start_app")
        assertTrue(AdShowHandler.isAdLoading())
        idle()
        assertFalse(AdShowHandler.isAdLoading())
        assertTrue(AdShowHandler.hasCachedAd(app))

        // Ten fast clicks limit a scene: its shows leave the interstitial caches alone.
        val primary = InterstitialAdManager.getInstance(InterstitialAdManager.SCENE_COMMON)
        assertTrue(primary.hasValidCache(app))
        AdFrequencyController.setClickLimitEnabled(true)
        // Eleven fast clicks with the limit on push ad_scenes_result past the ten that limit it.
        // The hot-start scene keeps its own count and is not limited.
        repeat(11) { AdFrequencyController.recordFastClick("ad_scenes_result") }
        assertTrue(AdFrequencyController.isClickLimited("ad_scenes_result"))
        assertFalse(AdFrequencyController.isClickLimited("ad_scenes_hot_start_app"))
        // A limited scene's show logs one show_limited with 10002, and the common interstitial
        // cache keeps its ad.
        AdShowHandler.showAd(activity, "ad_scenes_result", listener)
        idle()
        assertEquals(1, limits("ad_scenes_result", 10002))
        assertTrue(primary.hasValidCache(app))
        // A day later another scene's click comes first; this scene's count is from the day before.
        CacheStorage.saveValue("sp_key_common_ad_cache_fast_click_ts_ad_scenes_result", System.currentTimeMillis() - AdFrequencyController.ONE_DAY_MS)
        AdFrequencyController.recordFastClick("ad_scenes_hot_start_app")
        assertFalse(AdFrequencyController.isClickLimited("ad_scenes_result"))
        // Turned off again, so the later shows are judged only by the interval and the daily
        // count.
        AdFrequencyController.setClickLimitEnabled(false)

        // A show that passes is counted once in getShowCount and logs show_request for its scene.
        AdShowHandler.showAd(activity, "ad_scenes_hot_start_app", listener)
        idle()
        assertEquals(1, shown.size)
        assertEquals(1, AdFrequencyController.getShowCount())
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.contains("ad_step=show_request") && it.msg.contains("ad_scenes=ad_scenes_hot_start_app")
        })

        // Within 5 s of the last show.
        AdShowHandler.showAd(activity, "ad_scenes_hot_start_app", listener)
        assertEquals(1, limits("ad_scenes_hot_start_app", 10001))
        // The day's 50 shows are used up.
        CacheStorage.saveValue("sp_key_common_ad_cache_show_count", 50)
        AdShowHandler.showAd(activity, "ad_scenes_hot_start_app", listener)
        assertEquals(1, limits("ad_scenes_hot_start_app", 10003))
        CacheStorage.saveValue("sp_key_common_ad_cache_show_count", 0)
    }

    @Test
    fun aRewardedShowGivesTheRewardResult() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        val rewardListener = AdRewardListener { rewarded, _, _, _ -> results += rewarded }
        RewardAdHandler.loadAd(app, "ad_scenes_reward")
        idle()

        // The primary's ad was shown elsewhere already: the service cannot show it again.
        ((RewardAdManager.getInstance().cache[0] as BaseAdObject<*, *>).adItem as RewardedAd).show(activity, null)
        idle()
        RewardedAdHandler.show(activity, "ad_scenes_reward", rewardListener, null)
        idle()
        assertEquals(listOf(false), results)

        // The alternative's ad is shown and rewards.
        BackupRewardAdManager.getInstance().loadAd(app)
        idle()
        RewardedAdHandler.show(activity, "ad_scenes_reward", rewardListener, null)
        idle()
        assertEquals(listOf(false, true), results)

        // Its opening started the 4 s cooldown.
        RewardedAdHandler.show(activity, "ad_scenes_reward", rewardListener, null)
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").count {
            it.msg.contains("ad_format=rewarded") && it.msg.contains("error_code=10001")
        })
    }

    @Test
    fun aNativeAdLandsInItsContainerWhichTurnsVisible() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both parent and container start GONE, and the show must make both visible.
        val parent = FrameLayout(activity).apply { visibility = View.GONE }
        val container = FrameLayout(activity).apply { visibility = View.GONE }
        parent.addView(container)
        activity.setContentView(parent)
        var shows = 0

        // The scene's ad is loaded and the looper run before the show, so showAd finds it ready.
        NativeAdsHandler.preloadInterstitial(activity, "ad_scenes_home")
        idle()
        // Inflates the SDK's unified native layout into the container; onShow counts each show.
        NativeAdsHandler.showAd(activity, container, com.telsavio.telsavio.R.layout.admob_native_unified, "ad_scenes_home",
            object : NativeAdsHandler.NativeAdsListener {
                override fun onClick() {}
                override fun onShow() {
                    shows++
                }
            })
        idle()

        assertEquals(1, shows)
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(View.VISIBLE, parent.visibility)
    }
}
