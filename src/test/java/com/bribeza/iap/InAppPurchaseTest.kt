/*
 * Exercises the purchase library against the local server: each test starts the store and the
 * server, initialises IapManager, waits for the billing connection and registers one purchase
 * listener and one VIP listener, whose callbacks fill nullable fields that the tests poll with
 * LocalServer.await. Tests cover a subscription, a one-time purchase, a cancelled flow, a refused
 * and a rejected order, and where the purchase config comes from.
 */
package com.bribeza.iap

import android.app.Activity
import android.app.Application
import appserver.AppServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.GsonUtils
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.listener.IapPayListener
import com.bribeza.iap.listener.ResultListener
import com.bribeza.iap.server.IapHttpUrlConstants
import com.bribeza.iap.server.request.VerifySubRequest
import com.bribeza.iap.server.response.VipStatusResponse
import com.bribeza.iap.server.response.purchase.PurchaseConfigResponse
import com.bribeza.iap.server.response.purchase.PurchaseItem
import com.bribeza.iap.server.response.purchase.PurchaseList
import com.bribeza.iap.server.response.purchase.PurchasePageBean
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.LocalServer

/** The purchase library: buying through Play Billing, verifying at /pay/gp, restoring, the purchase config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppPurchaseTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServer
    private lateinit var activity: Activity

    /** What the purchase listener and the VIP listener heard. */
    private var verified: Int? = null
    private var verifiedRequest: VerifySubRequest? = null
    private var failure: Int? = null
    private var vip: Boolean? = null

    private val payListener = object : IapPayListener() {
        override fun onServerVerifyPurchase(
            code: Int, errMsg: String, verifyWithServerRequest: VerifySubRequest?, productDetails: ProductDetails?, purchaseType: String
        ) {
            // Keeps the request the library built, so a test can look up the server's order by its
            // iap_token.
            verifiedRequest = verifyWithServerRequest
            verified = code
        }

        override fun onSubsFailure(responseCode: Int, debugMessage: String?, productId: String, isBackground: Boolean) {
            // super runs first, then the response code is recorded for the test.
            super.onSubsFailure(responseCode, debugMessage, productId, isBackground)
            failure = responseCode
        }

        override fun onOneTimePurchaseFailure(responseCode: Int, errorMsg: String, productId: String) {
            super.onOneTimePurchaseFailure(responseCode, errorMsg, productId)
            failure = responseCode
        }
    }
    /**
     * Only the first value of the result is kept, as the VIP flag.
     */
    private val vipListener = ResultListener<Boolean> { vip = it[0] }

    @Before
    fun start() {
        AppStart.providers(context)
        server = LocalServer.start(context)
        IapManager.init(context, false)
        // The started Activity is what launchPayWrap opens the billing flow from.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Running the main thread's queue also finishes what the start found owned (earlier tests' purchases).
        LocalServer.await("the billing connection") { IapManager.gpIsReady().takeIf { it } }
        // Registered only after the wait, so callbacks from work finished during it do not reach
        // this test's fields.
        IapManager.registerListener(payListener)
        IapVipStatusHelper.setVipStatusListener(vipListener)
    }

    @After
    fun stop() {
        // Removing both listeners keeps a finished test's listener from hearing the next test.
        IapManager.unregisterListener(payListener)
        IapVipStatusHelper.removeVipStatusListener(vipListener)
        server.stop()
    }

    private fun owned(type: String): List<Purchase> {
        var purchases: List<Purchase>? = null
        // The callback fills purchases; await returns the list once it is non-null.
        IapManager.queryPurchases(type) { _, list -> purchases = list }
        return LocalServer.await("the owned purchases") { purchases }
    }

    /**
     * Empty text means no order is kept for a later retry.
     */
    private fun unNotifiedOrder() = CacheStorage.getValue("sp_iap_un_notify_server_order_info_str", "")

    @Test
    fun subscriptionIsAcknowledgedVerifiedAndRestored() {
        // addPurchase makes the next flow for vip_weekly end in a purchase; without it the flow
        // ends as cancelled, as unpaidFlowIsCancelledAndGivesNoVip shows.
        BillingClient.addPurchase("vip_weekly")
        IapManager.launchPayWrap(activity, BillingClient.ProductType.SUBS, "vip_weekly")

        assertEquals(PurchaseVerifyError.SUCCESS.value, LocalServer.await("the verification") { verified })
        assertTrue(LocalServer.await("the VIP state") { vip })
        val purchase = owned(BillingClient.ProductType.SUBS).single { it.products[0] == "vip_weekly" }
        assertTrue(purchase.isAcknowledged)
        // The server keeps orders by purchase token; type 0 marks a subscription here, against 1
        // for the one-time purchase below.
        val order = server.store().orders.getValue(purchase.purchaseToken)
        assertEquals(purchase.orderId, order.get("order_id").asString)
        assertEquals(0, order.get("type").asInt)
        // A verified order leaves nothing kept for retry.
        assertEquals("", unNotifiedOrder())

        // The server keeps the user's VIP state for the app's later asks.
        var vipInfo: VipStatusResponse? = null
        // Asks the VIP endpoint directly through the shared HTTP helper, not through the library's
        // listeners.
        HttpRequestHelper.getInstance().postBusiness<VipStatusResponse>(
            IapHttpUrlConstants.getBaseUrl("/v1/user/get_vip_info"), BaseRequest(), VipStatusResponse::class.java
        ) { vipInfo = it.data() }
        assertTrue(LocalServer.await("the VIP info") { vipInfo }.isVip)

        // Restore finds the owned subscription and has it verified again.
        var restored: Boolean? = null
        // Cleared so the await waits for a fresh callback from the restore, not the earlier true.
        vip = null
        IapManager.restoreSubscription { restored = it }
        assertTrue(LocalServer.await("the restore") { restored })
        assertTrue(LocalServer.await("the VIP state") { vip })
    }

    @Test
    fun oneTimePurchaseIsConsumedAndVerified() {
        BillingClient.addPurchase("vip_lifetime")
        IapManager.launchPayWrap(activity, BillingClient.ProductType.INAPP, "vip_lifetime")

        assertEquals(PurchaseVerifyError.SUCCESS.value, LocalServer.await("the verification") { verified })
        assertTrue(LocalServer.await("the VIP state") { vip })
        // A consumed one-time purchase is no longer owned, so the query must not list it.
        assertTrue(owned(BillingClient.ProductType.INAPP).none { it.products[0] == "vip_lifetime" })
        val request = verifiedRequest!!
        assertEquals(1, server.store().orders.getValue(request.iap_token).get("type").asInt)
        // The request carries the purchase's order id and a non-empty price.
        assertTrue(request.order_id.startsWith("GPA."))
        assertNotEquals("", request.price)
    }

    @Test
    fun unpaidFlowIsCancelledAndGivesNoVip() {
        // No addPurchase for vip_yearly, so the flow ends with USER_CANCELED and nothing reaches
        // the server.
        IapManager.launchPayWrap(activity, BillingClient.ProductType.SUBS, "vip_yearly")

        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, LocalServer.await("the flow's end") { failure })
        assertNull(verified)
        assertNull(vip)
        assertTrue(server.store().orders.isEmpty())
        assertTrue(owned(BillingClient.ProductType.SUBS).none { it.products[0] == "vip_yearly" })
    }

    @Test
    fun refusedOrderIsKeptForTheNextStartAndARejectedTokenIsDropped() {
        // With playUnreachable the server cannot check the purchase and answers with an error.
        server.store().playUnreachable = true
        BillingClient.addPurchase("vip_monthly")
        IapManager.launchPayWrap(activity, BillingClient.ProductType.SUBS, "vip_monthly")

        assertEquals(PurchaseVerifyError.ERROR.value, LocalServer.await("the verification") { verified })
        assertFalse(LocalServer.await("the VIP state") { vip })
        // The refused order is kept as VerifySubRequest JSON under the un-notified order key for a
        // later retry.
        val kept = GsonUtils.fromJson(unNotifiedOrder(), VerifySubRequest::class.java)
        assertEquals("vip_monthly", kept.product_id)
        assertTrue(server.store().orders.isEmpty())

        // The next start sends the kept order again (as IapManager.init does); now the server verifies it.
        server.store().playUnreachable = false
        // vip is cleared so the wait below sees only the resent order's result.
        vip = null
        // Resends the kept order; on success the server stores it under the kept token and the
        // kept copy is cleared.
        IapVipStatusHelper.checkUnNotifyServerOrderFromLocal(context)
        assertTrue(LocalServer.await("the VIP state") { vip })
        assertEquals(kept.order_id, server.store().orders.getValue(kept.iap_token).get("order_id").asString)
        assertEquals("", unNotifiedOrder())

        // A token that another order holds is rejected: that order is dropped, not kept.
        var details: ProductDetails? = null
        // notifyOrderToServer needs product details, so the query's first result is used.
        IapManager.queryProductDetails("vip_monthly", BillingClient.ProductType.SUBS) { _, list -> details = list.first() }
        verified = null
        // Sends a new order id with the token already held by the kept order; the server rejects
        // the token, and such an order is not kept for retry.
        IapVipStatusHelper.notifyOrderToServer(
            context, VerifySubRequest("vip_monthly", kept.iap_token, "", "GPA.0000-0000-0000-0000", 0),
            LocalServer.await("the product details") { details }, IapManager.PurchaseType.NEW, payListener
        )
        assertEquals(PurchaseVerifyError.IAP_TOKEN_ERROR.value, LocalServer.await("the verification") { verified })
        assertEquals("", unNotifiedOrder())
    }

    /**
     * Builds a config whose default page lists each given id as a lifetime item.
     */
    private fun config(vararg productIds: String) = PurchaseConfigResponse(
        purchasePageBean = PurchasePageBean(default = PurchaseList(productIds.map { PurchaseItem("lifetime", it) }))
    )

    /**
     * Ids of the default page list in the config the helper returns now.
     */
    private fun pageProducts() =
        IapPurchaseConfigHelper.getPurchaseConfig().purchasePageBean.default.purchaseList.map { it.productId }

    @Test
    fun purchaseConfigComesFromTheServerElseTheStoreElseTheAsset() {
        // With nothing saved and nothing fetched, the bundled config lists three products, and the
        // lifetime lookup returns only vip_lifetime.
        assertEquals(listOf("vip_weekly", "vip_yearly", "vip_lifetime"), pageProducts())
        assertEquals(listOf("vip_lifetime"), IapPurchaseConfigHelper.getLifeTimePurchaseToken())

        // A config saved under the purchase config key replaces the bundled one.
        CacheStorage.saveSerializable("sp_iap_purchase_config_data", config("stored_lifetime"), true)
        assertEquals(listOf("stored_lifetime"), pageProducts())

        server.store().purchaseConfig = JsonParser.parseString(GsonUtils.toJson(config("server_lifetime"))).asJsonObject
        // Fetches from the server; the wait ends once the page shows the server's product.
        IapPurchaseConfigHelper.updatePurchaseConfigFromServer(context)
        LocalServer.await("the server's config") { pageProducts().takeIf { it == listOf("server_lifetime") } }
        // The fetched config was also saved under the same key, so it stays after the server is
        // gone.
        assertEquals(listOf("server_lifetime"), CacheStorage.get(
            "sp_iap_purchase_config_data", PurchaseConfigResponse(), PurchaseConfigResponse::class.java
        ).purchasePageBean.default.purchaseList.map { it.productId })
    }
}
