/*
 * Tests house ads built from creatives that a local AppServer hands out. It covers weighted
 * picking and per-creative show limits in the push platform, and the full-screen ad activity
 * reporting its show and click and then opening the in-app browser. It also covers the fallback to
 * a house ad when both native pools are empty, and the rounded crop transformation. Before each
 * test, providers are set up, a LocalServer starts, its url becomes the SDK's server host and ads
 * are enabled; after each test the server stops. Creatives are JSON objects from creative(), which
 * either go into the server store or are parsed straight into TelsaVioPushBean.
 */
package com.telsavio.telsavio.ad.platform.telsavio

import adolescent.AppConfig
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import appserver.AppServer
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.telsavio.handler.handler.NativeAdsHandler
import com.telsavio.telsavio.R
import com.telsavio.telsavio.TelsavioLibSdk
import com.telsavio.telsavio.ad.bean.BaseAdObject
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioNativeAdObject
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity
import com.telsavio.telsavio.ad.ui.browser.BrowserActivity
import com.telsavio.telsavio.cloud.CloudConfigManager
import com.telsavio.telsavio.init.ServerHostConfig
import com.telsavio.telsavio.listener.AdLoadListener
import com.telsavio.telsavio.listener.AdShowListener
import com.telsavio.telsavio.server.TelsaVioLocalConfig
import com.telsavio.telsavio.util.RoundedCornersTransformation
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
import testsupport.AppStart
import testsupport.LocalServer

/** House ads from the creatives the ad server hands out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HouseAdsTest {
    /**
     * Robolectric's application, shared by CacheStorage, the SDK and every activity built here.
     */
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServer

    @Before
    fun start() {
        // The order is needed: providers come first, then the server, and its url is set on
        // ServerHostConfig before any ad call fetches from it.
        AppStart.providers(context)
        server = LocalServer.start(context)
        ServerHostConfig.setServer(server.url(), TelsavioLibSdk.SERVER_PATH)
        TelsavioLibSdk.setAdEnabled(true)
    }

    @After
    fun stop() = server.stop()

    /**
     * Creatives differ only in cid and weight. Title, description and button text are built from
     * cid, so assertions can match text such as "Title c-heavy".
     */
    private fun creative(cid: String, weight: Int) = JsonParser.parseString("""{"cid": "$cid", "weight": $weight, "pushType": 3,
        "landingUrl": "http://127.0.0.1:9/landing/$cid", "pushTitle": "Title $cid", "pushDesc": "About $cid", "btnDesc": "Get $cid"}""").asJsonObject

    @Test
    fun aHouseAdIsPickedByWeightFromTheFetchedCreativesAndItsCapStopsIt() {
        // With weights 1 and 3, c-heavy should be picked about three loads in four.
        server.store().houseAdCreatives += listOf(creative("c-light", 1), creative("c-heavy", 3))
        val platform = TelsaVioPushPlatformImpl().apply {
            setPlatformId(100005); setAdUnitId("house_inter"); setAdPlatformType("telsavio")
        }
        // picked collects every ad handed to onAdLoaded, and failures counts every call to
        // onAdLoadFailed.
        val picked = mutableListOf<TelsaVioNativeAdObject>()
        var failures = 0
        val listener = object : AdLoadListener {
            override fun onAdLoaded(context: Context?, adObject: BaseAdObject<*, *>?, adPlatformType: String?, weight: Int) {
                picked += adObject as TelsaVioNativeAdObject
            }

            override fun onAdLoadFailed(context: Context?, adPlatformType: String?, adUnitId: String?, errorCode: Int, errorMsg: String?, domain: String?) {
                failures++
            }
        }
        // The first load finds no creatives yet and fetches them; they are kept in the store.
        platform.load(context, listener)
        // The fetched creatives count as kept once the cached local config under this key holds
        // exactly two push beans.
        LocalServer.await("the kept creatives") {
            CacheStorage.getObject<TelsaVioLocalConfig>("file_key_telsavio_push_local_config", null, TelsaVioLocalConfig::class.java)?.pushBeans?.takeIf { it.size == 2 }
        }
        // The first load ran before any creative was stored, so it reported one failure and picked
        // nothing.
        assertTrue(picked.isEmpty())
        assertEquals(1, failures)

        // The count is read straight after the loop, so each of these loads reports through the
        // listener before it returns.
        repeat(400) { platform.load(context, listener) }
        // With about 300 expected, the range 240..360 leaves 60 on either side, so normal random
        // spread should not fail it.
        val heavy = picked.count { it.getPushBean().cid == "c-heavy" }
        // Weight 3 of 4: about 300 of 400.
        assertTrue("c-heavy picked $heavy times", heavy in 240..360)

        // One show each: once shown, a creative is not picked again.
        val container = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Showing inflates the ad into the container, and the title text confirms that c-heavy's
        // bean was bound.
        picked.first { it.getPushBean().cid == "c-heavy" }.showInContainer(context, "scene_feed", container, null)
        assertEquals("Title c-heavy", container.findViewById<TextView>(R.id.txt_content_ad_title)!!.text.toString())
        // After c-heavy's show, all 20 loads can only pick c-light.
        picked.clear()
        repeat(20) { platform.load(context, listener) }
        assertEquals(setOf("c-light"), picked.map { it.getPushBean().cid }.toSet())

        // Once c-light has been shown too, no creative is left to pick, so the next load adds
        // nothing.
        picked.first().showInContainer(context, "scene_feed", container, null)
        picked.clear()
        platform.load(context, listener)
        assertTrue(picked.isEmpty())
    }

    @Test
    fun theFullScreenHouseAdCountsItsShowAndItsClickOpensTheLandingPage() {
        // The bean is parsed straight from the creative JSON, without going through the server.
        val bean = Gson().fromJson(creative("c-full", 1), TelsaVioPushBean::class.java)
        // The splash bean wraps the creative with platform id 100005 and a cache id. The intent
        // carries it to TelsaVioAdActivity.
        val splash = TelsaVioSplashPushBean().apply {
            telsaVioPushBean = bean; platformType = "telsavio"; platformId = 100005; adCacheId = "cache-full"
        }
        val events = mutableListOf<String>()
        // The listener records events in order, so the assertion below also checks that the show
        // comes before the click.
        TelsaVioConfigManager.getInstance().setShowListener(object : AdShowListener {
            override fun onAdShown(adCacheId: String?, adPlatformType: String?, adUnitId: String?) { events += "shown $adCacheId" }
            override fun onAdClicked(adCacheId: String?, adPlatformType: String?, adUnitId: String?) { events += "clicked" }
        })

        val intent = Intent(context, TelsaVioAdActivity::class.java).putExtra(TelsaVioConstants.PUSH_BEAN_KEY, splash)
        val activity = Robolectric.buildActivity(TelsaVioAdActivity::class.java, intent).setup().get()
        assertEquals("Title c-full", activity.findViewById<TextView>(R.id.txt_content_ad_title)!!.text.toString())
        // Creating the activity counts one show, under the key "<platformId>_<cid>".
        assertEquals(1, TelsaVioConfigManager.getInstance().getShowCount("100005_c-full"))

        // The click reports "clicked" and starts an activity, which is taken from the shadow
        // application below.
        activity.findViewById<View>(R.id.tv_content_ad_action)!!.performClick()
        assertEquals(listOf("shown cache-full", "clicked"), events)
        val browser = shadowOf(context).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        // Turning the device recreates the browser, which finds its page again and stays open.
        assertFalse(Robolectric.buildActivity(BrowserActivity::class.java, browser).setup().recreate().get().isFinishing)
        // The click is counted: with one click allowed, the creative may not show again.
        assertFalse(TelsaVioConfigManager.getInstance().canShow(100005, "c-full", 0.0, 2, 1))
    }

    @Test
    fun withBothNativePoolsEmptyAHouseAdShowsMeanwhile() {
        // The native cache holds at most 1 ad, and there is one extra native entry, id 140002 on
        // unit house_native.
        server.store().adConfig = JsonParser.parseString("""{"default_ad_config": {"ad_native_max_cache_count": 1,
            "extra_native_ad_cloud": [{"id": 140002, "name": "native_house", "unit": "house_native", "weight": 1}]}}""").asJsonObject
        // Both values are saved before init: an open count of 4 and a first-open time three days
        // back.
        CacheStorage.saveValue("sp_key_home_open_app_count", 4)
        CacheStorage.saveValue(StorageKeys.KEY_FIRST_OPEN_TS, System.currentTimeMillis() - 3 * CloudConfigManager.ONE_DAY_MILLIS)
        TelsavioLibSdk.init(context)
        // The ad config arrives in the background, so the test waits until its extra native list
        // starts with entry 140002.
        LocalServer.await("the fetched ad config") { CloudConfigManager.getInstance().adConfig.extraNativeAdCloud?.firstOrNull()?.takeIf { it.id == 140002 } }
        // The config manager is handed one native creative directly, and that is the one expected
        // in the container.
        TelsaVioConfigManager.getInstance().updateConfig(AppConfig().apply {
            appPushConfig = listOf(Gson().fromJson(creative("c-native", 1), TelsaVioPushBean::class.java))
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The container is added to a parent FrameLayout before it is given to showAd.
        val container = FrameLayout(activity).also { FrameLayout(activity).addView(it) }
        var shows = 0

        // No network native ad was loaded, so showAd should fill the container with the house
        // creative and call onShow once.
        NativeAdsHandler.showAd(activity, container, R.layout.admob_native_unified, "ad_scenes_home", object : NativeAdsHandler.NativeAdsListener {
            override fun onClick() {}
            override fun onShow() { shows++ }
        })

        assertEquals(1, shows)
        assertEquals("Title c-native", container.findViewById<TextView>(R.id.txt_content_ad_title)!!.text.toString())
    }

    @Test
    fun theRoundedCropOfATallImageIsASquareInsideIt() {
        // A 100x200 source is cropped with radius 8 at a requested 50x50. The result is 100x100,
        // the largest square inside the source, not a square scaled to the requested size.
        val source = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
        val pool = Glide.get(context).bitmapPool
        val crop = RoundedCornersTransformation(context, 8f).transform(context, BitmapResource.obtain(source, pool)!!, 50, 50).get()
        assertEquals(listOf(100, 100), listOf(crop.width, crop.height))
    }
}
