/*
 * Checks MainActivity's purchase methods through the Dart channel. Each test starts MainActivity
 * and waits for the billing connection, because startPlay and restore need it. Results come back
 * as pushes whose data field holds a JSON string, which data() parses. A purchase added to
 * BillingClient before startPlay decides whether the flow is paid.
 */
package com.brivovel.ai

import android.widget.FrameLayout
import androidx.core.view.children
import com.android.billingclient.api.BillingClient
import com.bribeza.iap.IapManager
import com.brivovel.ai.view.LoadingView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.DartEnd
import testsupport.LocalServer

/** MainActivity's purchase methods: startPlay, isVip, restore, getSubscriptionInfo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityPurchaseTest {

    private fun start(): DartEnd {
        val dart = MainStart.start().first
        LocalServer.await("the billing connection") { IapManager.gpIsReady().takeIf { it } }
        return dart
    }

    /**
     * Pushes are maps whose data entry is a JSON string.
     */
    private fun data(push: Any?): JsonObject = JsonParser.parseString((push as Map<*, *>)["data"] as String).asJsonObject

    @Test
    fun aPaidSubscriptionEndsInSuccessAndVipAndIsRestored() {
        val dart = start()
        // A purchase of vip_weekly is made available before the flow starts, so this subscription
        // flow is a paid one.
        BillingClient.addPurchase("vip_weekly")

        dart.send("startPlay", mapOf("type" to "subscriptions", "product_id" to "vip_weekly"))

        val pay = data(dart.awaitPush("payResponseData"))
        assertEquals(0, pay.get("code").asInt)
        assertEquals("vip_weekly", pay.get("product_id").asString)
        assertEquals(true, dart.call("isVip"))

        // Counts the pushes so far, so only pushes sent after the restore are read.
        val pushes = dart.pushes.size
        dart.send("restore")
        val restored = LocalServer.await("both restore answers") {
            // Restore answers once for subscriptions and once for one-time products, so the await
            // waits for both.
            dart.pushes.drop(pushes).filter { it.first == "payRestoreData" }.map { data(it.second) }.takeIf { it.size == 2 }
        }
        // The owned subscription is restored (a dialog); no one-time product is owned (a failed toast).
        assertTrue(restored.any { it.get("isShowDialog").asBoolean })
        assertTrue(restored.any { !it.get("isShowDialog").asBoolean && !it.getAsJsonObject("toastModel").get("isSuccess").asBoolean })
    }

    @Test
    fun anUnpaidFlowOnlyHidesTheLoading() {
        val dart = start()
        val content = dart.activity.findViewById<FrameLayout>(android.R.id.content)!!
        dart.send("showLoading")
        assertTrue(content.children.any { it is LoadingView })

        // No purchase was added for vip_lifetime, so the flow ends without a pay result.
        dart.send("startPlay", mapOf("type" to "products", "product_id" to "vip_lifetime"))

        LocalServer.await("the loading hidden") { content.children.none { it is LoadingView }.takeIf { it } }
        assertTrue(dart.pushes.none { it.first == "payResponseData" })
    }

    @Test
    fun getSubscriptionInfoAnswersThePageAndPopUpProducts() {
        val dart = start()
        fun products(type: Int) = JsonParser.parseString(dart.call("getSubscriptionInfo", mapOf("productType" to type)) as String)
            .asJsonObject.getAsJsonArray("purchaseList").map { it.asJsonObject.get("productId").asString }

        // Type 0 lists every product in page order, type 1 only the pop-up's yearly plan.
        assertEquals(listOf("vip_weekly", "vip_yearly", "vip_lifetime"), products(0))
        assertEquals(listOf("vip_yearly"), products(1))
    }
}
