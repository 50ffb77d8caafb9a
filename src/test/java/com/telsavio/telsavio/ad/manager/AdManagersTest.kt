/*
 * Drives the interstitial, rewarded and native ad managers from load to show against a local ad
 * server. Before each test, the server gets one config with a unit for every slot, the session is
 * marked as past the first-open day, ads are enabled and init runs. Setup then waits until the
 * common interstitial slot holds the server's unit. Each test loads through a manager singleton,
 * polls hasValidCache, and shows with a listener that records callbacks in order. It then compares
 * the whole sequence.
 */
package com.telsavio.telsavio.ad.manager

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import appserver.AppServer
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.google.android.gms.ads.AdService
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.JsonParser
import com.telsavio.telsavio.R
import com.telsavio.telsavio.TelsavioLibSdk
import com.telsavio.telsavio.ad.bean.BaseAdObject
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity
import com.telsavio.telsavio.cloud.CloudConfigManager
import com.telsavio.telsavio.init.ServerHostConfig
import com.telsavio.telsavio.listener.AdShowListener
import com.telsavio.telsavio.listener.RewardAdShowListener
import org.junit.After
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
import java.time.Duration

/** Interstitial, rewarded and native ads at manager level: the managers build their platforms from the fetched ad config and load, cache and show through the ad service stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagersTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServer

    @Before
    fun fetchTheAdConfig() {
        AppStart.providers(context)
        server = LocalServer.start(context)
        ServerHostConfig.setServer(server.url(), TelsavioLibSdk.SERVER_PATH)
        // Cache counts of 1 keep one ad per slot, which is what lets tests call cache.single().
        // admob_cache_available_time is the hour that the expired-ad test steps past. The two
        // reward units, weight 3 with no delay and weight 1 with a 2 s loadDelaySec, are what the
        // no-fill test moves through.
        server.store().adConfig = JsonParser.parseString("""{"default_ad_config": {
            "admob_cache_available_time": 3600000, "ad_max_cache_count": 1, "ad_native_max_cache_count": 1,
            "common_interstitial_ad_cloud": [{"id": 100001, "name": "inter", "unit": "ca-app-pub-1/1001", "weight": 1, "platform_cache_type": 100001}],
            "extra_interstitial_ad_cloud": [{"id": 200001, "name": "inter_extra", "unit": "ca-app-pub-1/2001", "weight": 1, "platform_cache_type": 100001}],
            "common_reward_ad_cloud": [
                {"id": 300001, "name": "reward_admob", "unit": "ca-app-pub-1/3001", "weight": 3, "loadDelaySec": 0},
                {"id": 300009, "name": "reward_adx", "unit": "/1/adx-3009", "weight": 1, "loadDelaySec": 2}],
            "extra_reward_ad_cloud": [{"id": 110001, "name": "reward_extra", "unit": "ca-app-pub-1/1101", "weight": 1}],
            "common_native_ad_cloud": [{"id": 400002, "name": "native", "unit": "ca-app-pub-1/4002", "weight": 1}],
            "extra_native_ad_cloud": [{"id": 140001, "name": "native_extra", "unit": "ca-app-pub-1/1401", "weight": 1}],
            "full_native_ad_cloud": [{"id": 700001, "name": "native_full", "unit": "ca-app-pub-1/7001", "weight": 1}]}}""").asJsonObject
        // A later session: past the first-open day, so the fetched config is the one in use.
        CacheStorage.saveValue("sp_key_home_open_app_count", 4)
        CacheStorage.saveValue(StorageKeys.KEY_FIRST_OPEN_TS, System.currentTimeMillis() - 3 * CloudConfigManager.ONE_DAY_MILLIS)
        // Ads are enabled before init. withAdsOffNothingLoads turns them off and back on, so every
        // test starts with ads enabled.
        TelsavioLibSdk.setAdEnabled(true)
        TelsavioLibSdk.init(context)
        // Waiting for this exact server unit ensures that the managers read the fetched config and
        // not one read before the fetch.
        LocalServer.await("the fetched ad config") {
            CloudConfigManager.getInstance().adConfig.commonInterstitialAdCloud?.firstOrNull()?.takeIf { it.unit == "ca-app-pub-1/1001" }
        }
    }

    @After
    fun stop() = server.stop()

    /**
     * A freshly set-up Activity for each show, because the show methods take an Activity.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Turns each callback into a short string so a test can compare the full order. Only onAdShown
     * keeps the unit id.
     */
    private fun recorder(events: MutableList<String>) = object : RewardAdShowListener {
        override fun onAdShown(adCacheId: String?, adPlatformType: String?, adUnitId: String?) { events += "shown $adUnitId" }
        override fun onAdClicked(adCacheId: String?, adPlatformType: String?, adUnitId: String?) { events += "clicked" }
        override fun onAdClosed(adCacheId: String?, adPlatformType: String?, adUnitId: String?) { events += "closed" }
        override fun onRewarded(adCacheId: String?, adPlatformType: String?, adUnitId: String?) { events += "rewarded" }
    }

    @Test
    fun anInterstitialLoadsShowsInOrderAndReloadsAfterClose() {
        // SCENE_COMMON serves common_interstitial_ad_cloud, which is why the expected shown unit
        // is ca-app-pub-1/1001.
        val manager = InterstitialAdManager.getInstance(InterstitialAdManager.SCENE_COMMON)
        manager.loadAd(context)
        LocalServer.await("a loaded interstitial") { manager.hasValidCache(context).takeIf { it } }
        // Loads closer than 500 ms apart are refused; the reload after close must pass.
        Thread.sleep(600)

        val events = mutableListOf<String>()
        manager.show(activity(), "scene_home", recorder(events))
        LocalServer.await("the close") { events.takeIf { "closed" in it } }

        // Comparing whole lists checks the order, and also that no click or reward was reported.
        assertEquals(listOf("shown ca-app-pub-1/1001", "closed"), events)
        // The paid event of the impression reached the revenue report.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event ud_ad_impression") && it.msg.contains("ca-app-pub-1/1001") })
        // Passing this wait needs a new load after close, and the 500 ms rule would refuse that
        // load without the sleep above.
        LocalServer.await("the ad loaded after close") { manager.hasValidCache(context).takeIf { it } }
    }

    @Test
    fun aRewardedShowGrantsTheReward() {
        // This manager serves extra_reward_ad_cloud, as the expected unit ca-app-pub-1/1101 shows.
        val manager = BackupRewardAdManager.getInstance()
        manager.loadAd(context)
        LocalServer.await("a loaded rewarded ad") { manager.hasValidCache(context).takeIf { it } }

        val events = mutableListOf<String>()
        manager.show(activity(), "scene_reward", recorder(events))
        LocalServer.await("the close") { events.takeIf { "closed" in it } }

        // The reward callback has to come between shown and closed.
        assertEquals(listOf("shown ca-app-pub-1/1101", "rewarded", "closed"), events)
    }

    @Test
    fun aNativeAdRendersIntoTheContainerWithItsViewsBound() {
        // The native manager serves common_native_ad_cloud, unit ca-app-pub-1/4002.
        val manager = NativeAdManager.getInstance(NativeAdManager.SCENE_COMMON)
        manager.loadAd(context)
        LocalServer.await("a loaded native ad") { manager.hasValidCache(context).takeIf { it } }

        val container = FrameLayout(activity())
        val events = mutableListOf<String>()
        // showNativeAd draws directly into the container, so the views are checked with no
        // waiting.
        manager.showNativeAd(context, "scene_feed", container, recorder(events))

        // The ad view is the container's first child. Its headline, body and call-to-action texts
        // are matched against the values expected for unit ca-app-pub-1/4002.
        val adView = container.getChildAt(0) as NativeAdView
        assertEquals("Ad 4002", (adView.headlineView as TextView).text.toString())
        assertEquals("An ad of unit ca-app-pub-1/4002", adView.findViewById<TextView>(R.id.ad_body)!!.text.toString())
        assertEquals("Open", (adView.callToActionView as TextView).text.toString())
        // A native show in a container reports only shown. Nothing is closed here.
        assertEquals(listOf("shown ca-app-pub-1/4002"), events)
    }

    @Test
    fun aFullScreenNativeAdShowsInItsActivityUntilClosed() {
        // This manager serves full_native_ad_cloud, unit ca-app-pub-1/7001.
        val manager = AdmobNativeAdManager.getInstance()
        manager.loadAd(context)
        LocalServer.await("a loaded native ad") { manager.hasValidCache(context).takeIf { it } }

        val events = mutableListOf<String>()
        manager.show(activity(), "scene_full", recorder(events))
        // show starts NativeAdActivity instead of drawing in place. Robolectric records that
        // intent, and the test builds and sets up the activity from it so the screen actually
        // runs.
        val started = shadowOf(context).nextStartedActivity
        val screen = Robolectric.buildActivity(NativeAdActivity::class.java, started).setup().get()

        val adView = screen.findViewById<FrameLayout>(R.id.frame_full_view_container)!!.getChildAt(0) as NativeAdView
        assertEquals("Ad 7001", (adView.headlineView as TextView).text.toString())
        // Clicking the close view must both report closed to the listener and finish the activity.
        screen.findViewById<android.view.View>(R.id.iv_admob_native_close)!!.performClick()
        assertEquals(listOf("shown ca-app-pub-1/7001", "closed"), events)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anExpiredInterstitialGoesToThePoolAndShowsFromThere() {
        // SCENE_EXTRA serves extra_interstitial_ad_cloud, unit ca-app-pub-1/2001.
        val manager = InterstitialAdManager.getInstance(InterstitialAdManager.SCENE_EXTRA)
        manager.loadAd(context)
        LocalServer.await("a loaded interstitial") { manager.hasValidCache(context).takeIf { it } }
        // Two hours old: past the config's one hour, within the pool's day.
        (manager.cache.single() as BaseAdObject<*, *>).setLoadTime(System.currentTimeMillis() - 2 * 3_600_000L)

        // The aged ad fails the manager's one-hour check, yet the pool still reports an ad. So an
        // expired ad is kept for the pool rather than dropped.
        assertFalse(manager.hasValidCache(context))
        assertTrue(AdPool.getInstance().hasAd(context))
        val events = mutableListOf<String>()
        // The pool shows with the same kind of listener as a manager, and the events must name the
        // extra interstitial unit.
        AdPool.getInstance().showAd(activity(), "scene_expired", recorder(events))
        LocalServer.await("the close") { events.takeIf { "closed" in it } }
        assertEquals(listOf("shown ca-app-pub-1/2001", "closed"), events)
    }

    @Test
    fun aNoFillUnitFallsThroughToTheNextPlatform() {
        // The weight-3 AdMob unit now answers with no fill. The flag is cleared at the end so that
        // later loads of this unit fill again.
        AdService.setNoFill("ca-app-pub-1/3001", true)
        val manager = RewardAdManager.getInstance()
        manager.loadAd(context)
        // One idle runs the immediate load and its no-fill. The cache stays empty because the
        // other unit's 2 s loadDelaySec has not yet passed on the looper clock.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.hasValidCache(context))

        // The weight-1 Ad Manager unit is loaded 2 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // idleFor moved the looper clock 3 s, past the 2 s delay, so only the load itself is left
        // to wait for.
        LocalServer.await("the Ad Manager ad") { manager.hasValidCache(context).takeIf { it } }
        // The cached ad must come from the Ad Manager unit, not from the unit that returned no
        // fill.
        assertEquals("/1/adx-3009", (manager.cache.single() as BaseAdObject<*, *>).adUnitId)
        AdService.setNoFill("ca-app-pub-1/3001", false)
    }

    @Test
    fun withAdsOffNothingLoads() {
        // Ads are turned off after init, so this checks that loads a manager starts later are
        // skipped.
        TelsavioLibSdk.setAdEnabled(false)
        val manager = NativeAdManager.getInstance(NativeAdManager.SCENE_EXTRA)
        manager.loadAd(context)
        // Twenty rounds of idling plus a 10 ms sleep give any load about 200 ms to begin before
        // the test checks that none did.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertFalse(manager.hasValidCache(context))
        // Both the loading and loaded flags of the extra native unit are checked, so a load that
        // started and is still running also fails the test.
        assertFalse(com.telsavio.telsavio.ad.platform.admob.nativead.NativeAdCache.isLoading("ca-app-pub-1/1401"))
        assertFalse(com.telsavio.telsavio.ad.platform.admob.nativead.NativeAdCache.isLoaded("ca-app-pub-1/1401"))
        // Turned back on for the tests that follow.
        TelsavioLibSdk.setAdEnabled(true)
    }
}
