/*
 * Runs the Google Play Billing purchase flow for one-time (INAPP) and subscription (SUBS) products
 * through one shared BillingClient. init creates the client and connects, then sweeps unfinished
 * purchases. launchPayWrap connects if needed, and launchPay looks for an existing purchase of the
 * product: it processes that purchase as OLD, or queries product details and starts the billing
 * flow. Results arrive in purchasesUpdatedListener, which sends each purchase to the consume path
 * (INAPP) or the acknowledge path (SUBS). mCurrentProductId and mCurrentProductType are set when a
 * purchase is launched and read by every later callback and report, so they describe the last
 * launch, not necessarily the purchase being handled.
 */
package com.bribeza.iap

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringDef
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.helper.AppsflyerHelper
import com.bribeza.iap.helper.ConfigHelper
import com.bribeza.iap.listener.IapPayListener
import com.bribeza.iap.report.BaseReportUtils
import com.bribeza.iap.report.PurchaseFlowReportUtil
import com.bribeza.iap.server.request.VerifySubRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object IapManager {
    private val TAG = IapManager::class.java.simpleName
    /**
     * Process-wide scope bound to the main dispatcher. Billing callbacks hop onto it before
     * calling listeners, so listener methods run on the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Assigned at the start of init. Every report call reads it, so init must run before any
     * method that reports.
     */
    lateinit var application: Application
    /**
     * The listener that receives results, always the most recently registered one still present.
     * When it is null, the success paths notify IapVipStatusHelper instead.
     */
    private var currentListener: IapPayListener? = null
    /**
     * Set true when the billing service disconnects and false when a setup attempt finishes.
     */
    private var mBillingClientDisconnected = false
    /**
     * Built once in init and null before that. While it is null, each call made through ?. does
     * nothing and its callback is never invoked.
     */
    private var mBillingClient: BillingClient? = null
    /**
     * Product id of the purchase launched last, set in launchBillingWithQueriedPurchase. It is
     * empty until the first launch and is used in every failure notification and report.
     */
    private var mCurrentProductId: String = ""
    /**
     * Decides whether purchasesUpdatedListener consumes or acknowledges a purchase. It is taken
     * from the last launch, not from the purchase itself, and defaults to INAPP when nothing has
     * been launched.
     */
    private var mCurrentProductType: String = BillingClient.ProductType.INAPP
    /**
     * Details of the product most recently passed to launchBillingWithQueriedProductDetails.
     */
    private var mCurrentProductDetails: ProductDetails? = null
    /**
     * Registration order matters: unregisterListener promotes the last remaining entry to
     * currentListener.
     */
    private val payListeners: ArrayList<IapPayListener> = ArrayList()
    /**
     * Receives every purchase result the billing library delivers to this client: both results of
     * launched flows and purchases the library pushes on its own.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { purchasesBillingResult, purchases ->
            StringBuilder().append("purchase order id = ${purchases?.firstOrNull()?.orderId} ,purchase token = ${purchases?.firstOrNull()?.purchaseToken} ,purchase state = ${purchases?.firstOrNull()?.purchaseState}")
            // Each purchase in the update is reported separately with its package, order id and
            // token, before the response code is examined.
            purchases?.forEach {
                // 调试信息上报
                val reportData = Bundle()
                reportData.putString("pkg", it.packageName)
                reportData.putString("order_id", it.orderId)
                reportData.putString("token", it.purchaseToken)
                BaseReportUtils.report(application, "debug_purchase_info", reportData, "")
            }
            // Any non-OK code is reported here as a client failure, in addition to the per-code
            // handling below. The token and order id come from the first purchase and are null
            // when the list is null or empty.
            if (purchasesBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                PurchaseFlowReportUtil.reportClientPurchaseFail(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchases?.firstOrNull()?.purchaseToken,
                    purchases?.firstOrNull()?.orderId,
                    purchasesBillingResult.responseCode,
                    purchasesBillingResult.debugMessage
                )
            }
            when (purchasesBillingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK result with a null list returns without notifying any listener.
                    if (purchases == null) return@PurchasesUpdatedListener

                    // An empty list counts as a failure of both kinds: both onSubsFailure and
                    // onOneTimePurchaseFailure fire, whatever the current product type.
                    if (purchases.size == 0) {
                        currentListener?.onSubsFailure(
                            BillingClient.BillingResponseCode.ERROR,
                            "purchases size is zero",
                            mCurrentProductId
                        )

                        currentListener?.onOneTimePurchaseFailure(
                            BillingClient.BillingResponseCode.ERROR,
                            "purchases size is zero",
                            mCurrentProductId
                        )

                        PurchaseFlowReportUtil.reportClientPurchaseFail(
                            application,
                            mCurrentProductType,
                            mCurrentProductId,
                            purchases.firstOrNull()?.purchaseToken,
                            purchases.firstOrNull()?.orderId,
                            purchasesBillingResult.responseCode,
                            "purchases size is 0"
                        )
                        return@PurchasesUpdatedListener
                    }

                    // Purchases from other package names are skipped. For example, with
                    // mCurrentProductType SUBS, a matching purchase goes to billingSubsPurchase
                    // marked NEW.
                    for (purchase in purchases) {
                        if (purchase.packageName == application.packageName) {
                            if (mCurrentProductType == BillingClient.ProductType.INAPP) {
                                billingOneTimePurchase(purchase, PurchaseType.NEW)
                            } else {
                                billingSubsPurchase(purchase, PurchaseType.NEW)
                            }
                        }
                    }
                }
                // This code and the others routed through handlePurchasesUpdate end in the same
                // notifyFailure call; the title and message strings passed along are not used
                // there.
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "BILLING_UNAVAILABLE",
                        "Please upgrade Google Play and try again"
                    )
                }
                // Cancellation calls notifyFailure directly, with the same arguments
                // handlePurchasesUpdate would pass.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    PayListenerWrapper.notifyFailure(
                        currentListener,
                        mCurrentProductType,
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage
                    )
                }
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "ITEM_UNAVAILABLE",
                        "Please upgrade Google Play and try again"
                    )
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "DEVELOPER_ERROR",
                        "Please upgrade APP and try again"
                    )

                }
                BillingClient.BillingResponseCode.ERROR -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "ERROR",
                        "Google Play error.please try again"
                    )
                }
                // When the item is already owned and the purchases are present, they go through
                // the normal consume or acknowledge path marked OLD. This completes an earlier
                // purchase instead of failing.
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    if (purchases == null || purchases.size == 0) {
                        PayListenerWrapper.notifyFailure(
                            currentListener,
                            mCurrentProductType,
                            mCurrentProductId,
                            purchasesBillingResult.responseCode,
                            purchasesBillingResult.debugMessage
                        )
                        return@PurchasesUpdatedListener
                    }
                    for (purchase in purchases) {
                        if (purchase.packageName == application.packageName) {
                            if (mCurrentProductType == BillingClient.ProductType.INAPP) {
                                billingOneTimePurchase(purchase, PurchaseType.OLD)
                            } else {
                                billingSubsPurchase(purchase, PurchaseType.OLD)
                            }
                        }
                    }
                }
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "ITEM_NOT_OWNED",
                        "Google Play error.please try again"
                    )
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "SERVICE_DISCONNECTED",
                        "Google Play error.please try again"
                    )
                }
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "SERVICE_UNAVAILABLE",
                        "Network unavailable! Please check your network and try again"
                    )
                }
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "FEATURE_NOT_SUPPORTED",
                        "Please upgrade Google Play and try again"
                    )
                }
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                    handlePurchasesUpdate(
                        mCurrentProductId,
                        purchasesBillingResult.responseCode,
                        purchasesBillingResult.debugMessage,
                        "SERVICE_TIMEOUT",
                        "Google Play error.please try again"
                    )
                }
            }
        }

    /**
     * Acknowledges by purchase token. If the client is null, the response listener is never
     * called.
     */
    private fun acknowledgePurchase(
        purchase: Purchase,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener
    ) {

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        mBillingClient?.acknowledgePurchase(
            acknowledgePurchaseParams, acknowledgePurchaseResponseListener
        )

    }

    /**
     * 包一下，处理ack 失败；确保应答
     */
    private fun acknowledgeSubsPurchaseWrap(
        purchase: Purchase,
        @PurchaseType purchaseType: String,
    ) {
        // The attempt is reported before each acknowledge call, including every retry.
        PurchaseFlowReportUtil.reportAcknowledgeSubsPurchase(
            application,
            mCurrentProductType,
            mCurrentProductId,
            purchase.purchaseToken,
            purchase.orderId,
            purchaseType
        )


        // The response is handled on the main dispatcher, so the listener and CacheStorage calls
        // below run there.
        acknowledgePurchase(purchase) { response ->
            scope.launch(Dispatchers.Main) {
                if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Stores the raw JSON of the purchase that was just acknowledged under one
                    // shared key. billingSubsPurchase later tests only that this value is
                    // non-empty before it repeats the success notification for an already
                    // acknowledged purchase.
                    CacheStorage.saveValue("sp_iap_notify_status", purchase.originalJson)

                    // Fetches the SUBS details of the purchase's first product, because the
                    // success notification needs ProductDetails.
                    queryProductDetails(
                        purchase.products.first(), BillingClient.ProductType.SUBS
                    ) { querySingleResult, querySingleResultList ->
                        if (querySingleResultList.isNotEmpty()) {
                            val productDetails = querySingleResultList.first()
                            // With a registered listener the listener path is used; otherwise the
                            // order goes to IapVipStatusHelper. Exactly one of the two runs.
                            if (currentListener != null) {
                                PayListenerWrapper.notifySubsSuccessAndAck(
                                    currentListener, querySingleResult, purchase,
                                    productDetails, purchaseType
                                )
                            } else {
                                IapVipStatusHelper.notifyOrderToServerAndReport(
                                    purchase, productDetails, purchaseType,
                                    BillingClient.ProductType.SUBS
                                )
                            }
                            PurchaseFlowReportUtil.reportAcknowledgeSubsPurchaseSuccess(
                                application,
                                mCurrentProductType,
                                mCurrentProductId,
                                purchase.purchaseToken,
                                purchase.orderId,
                                purchaseType
                            )
                        } else {
                            // The acknowledgement has already succeeded here. An empty details
                            // list only yields onSubsFailure with the query's debug message, and
                            // no success report is sent.
                            currentListener?.onSubsFailure(
                                BillingClient.BillingResponseCode.ERROR,
                                querySingleResult?.debugMessage,
                                mCurrentProductId
                            )
                        }
                    }
                } else {
                    // ack 失败，重试
                    acknowledgeSubsPurchaseWrap(purchase, purchaseType)

                    // The retry above is started before this failure report, so each failed
                    // acknowledge produces one new attempt and one fail report.
                    PurchaseFlowReportUtil.reportAcknowledgeSubsPurchaseFail(
                        application,
                        mCurrentProductType,
                        mCurrentProductId,
                        purchase.purchaseToken,
                        purchase.orderId,
                        response.responseCode,
                        response.debugMessage,
                        purchaseType
                    )
                }
            }
        }
    }

    /**
     * 处理一次性购买的商品
     */
    private fun billingOneTimePurchase(purchase: Purchase, @PurchaseType purchaseType: String) {

        // Only PURCHASED leads to consumption. A pending or other state is reported to the
        // listener and the purchase stays unconsumed.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                PurchaseFlowReportUtil.reportClientPurchaseSuccessPurchased(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchase.purchaseToken,
                    purchase.orderId,
                    purchaseType
                )

                // getProductDetailByProductId already notifies the failure when no matching
                // details exist, so a null result just ends this path.
                queryProductDetails(
                    purchase.products.first(), BillingClient.ProductType.INAPP
                ) { querySingleResult, querySingleResultList ->
                    val productDetails: ProductDetails? = getProductDetailByProductId(
                        querySingleResult, querySingleResultList,
                        purchase.products.first(), BillingClient.ProductType.INAPP
                    )
                    if (productDetails != null) {
                        // Consumption starts on the main dispatcher because its own callback later
                        // touches the listener.
                        scope.launch(Dispatchers.Main) {
                            consumeOneTimePurchase(purchase, productDetails, purchaseType)
                        }
                    }
                }
            }
            // A pending one-time purchase is not reported through PurchaseFlowReportUtil, unlike
            // the unknown-state branch below.
            Purchase.PurchaseState.PENDING -> {
                // 付款处于挂起状态 提示用户 pending
                currentListener?.onOneTimePurchaseFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    "purchase state is pending",
                    purchase.products.first()
                )
            }
            else -> {
                // 付款状态未说明，提示用户 purchase state is not Purchase.PurchaseState.PURCHASED
                currentListener?.onOneTimePurchaseFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    "purchase state is ${purchase.purchaseState}",
                    purchase.products.first()
                )
                // The report carries code OK because the billing call succeeded; only the purchase
                // state was unexpected.
                PurchaseFlowReportUtil.reportClientPurchaseFail(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchase.purchaseToken,
                    purchase.orderId,
                    BillingClient.BillingResponseCode.OK,
                    "purchase state is ${purchase.purchaseState}"
                )
            }
        }
    }

    /**
     * 处理订阅类商品
     */
    private fun billingSubsPurchase(purchase: Purchase, @PurchaseType purchaseType: String) {
        // An already acknowledged subscription is never acknowledged again. If the notify status
        // is non-empty, the success notification is repeated; if it is empty, the purchase is
        // treated as a failure.
        if (purchase.isAcknowledged) {
            // 验证是否已经通知了服务器
            val status = CacheStorage.getValue("sp_iap_notify_status", "")
            // The stored value belongs to whichever subscription was acknowledged last. Only its
            // emptiness is checked, not whether it matches this purchase.
            if (status.isNotEmpty()) {
                queryProductDetails(
                    purchase.products[0], BillingClient.ProductType.SUBS
                ) { querySingleResult, querySingleResultList ->
                    if (querySingleResultList.isNotEmpty()) {
                        val productDetails = querySingleResultList[0]
                        // This mirrors the success handling in acknowledgeSubsPurchaseWrap, so an
                        // acknowledged purchase seen again as OLD still reaches the listener or
                        // the server.
                        if (currentListener != null) {
                            PayListenerWrapper.notifySubsSuccessAndAck(
                                currentListener, querySingleResult, purchase,
                                productDetails, purchaseType
                            )
                        } else {
                            IapVipStatusHelper.notifyOrderToServerAndReport(
                                purchase, productDetails, purchaseType,
                                BillingClient.ProductType.SUBS
                            )
                        }
                        PurchaseFlowReportUtil.reportAcknowledgeSubsPurchaseSuccess(
                            application,
                            mCurrentProductType,
                            mCurrentProductId,
                            purchase.purchaseToken,
                            purchase.orderId,
                            purchaseType
                        )
                    } else {
                        currentListener?.onSubsFailure(
                            BillingClient.BillingResponseCode.ERROR,
                            querySingleResult?.debugMessage,
                            mCurrentProductId
                        )
                    }
                }
            } else {
                // Unlike the other onSubsFailure calls here, this one passes a fourth argument,
                // true.
                currentListener?.onSubsFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    "purchase has been acknowledged",
                    purchase.products.first(),
                    true
                )
                PurchaseFlowReportUtil.reportClientPurchaseFail(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchase.purchaseToken,
                    purchase.orderId,
                    BillingClient.BillingResponseCode.OK,
                    "purchase has been acknowledged"
                )
            }
        } else {
            // An unacknowledged PURCHASED subscription is the only case that triggers
            // acknowledgement.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // 购买成功发起acknowledge
                PurchaseFlowReportUtil.reportClientPurchaseSuccessPurchased(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchase.purchaseToken,
                    purchase.orderId,
                    purchaseType
                )
                acknowledgeSubsPurchaseWrap(purchase, purchaseType)
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // 购买处于挂起状态，提示 pending
                PurchaseFlowReportUtil.reportClientPurchaseSuccessPending(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchase.purchaseToken,
                    purchase.orderId,
                    purchaseType
                )
                // A pending subscription is reported as a pending success but surfaces to the
                // listener as a failure. It is neither acknowledged nor cached.
                currentListener?.onSubsFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    "purchase state is pending",
                    purchase.products.first()
                )
            } else {
                // 购买状态未指定，purchase state is not Purchase.PurchaseState.PURCHASED
                currentListener?.onSubsFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    "purchase state is not Purchase.PurchaseState.PURCHASED",
                    purchase.products.first()
                )
                // Any state other than PURCHASED or PENDING lands here, with the numeric state
                // included in the report message.
                PurchaseFlowReportUtil.reportClientPurchaseFail(
                    application,
                    mCurrentProductType,
                    mCurrentProductId,
                    purchase.purchaseToken,
                    purchase.orderId,
                    BillingClient.BillingResponseCode.OK,
                    "purchase state is ${purchase.purchaseState}"
                )
            }
        }
    }

    /**
     * 消耗消耗性的商品
     */
    private fun consumeOneTimePurchase(
        purchase: Purchase,
        productDetails: ProductDetails,
        @PurchaseType purchaseType: String
    ) {
        // The attempt is reported before consumeAsync is called.
        PurchaseFlowReportUtil.reportConsumeOneTimePurchase(
            application,
            mCurrentProductType,
            mCurrentProductId,
            purchase.purchaseToken,
            purchase.orderId,
            purchaseType
        )

        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Consumption uses the purchase token. If the client is null, neither the success nor the
        // failure branch runs.
        mBillingClient?.consumeAsync(params) { billingResult, _ ->
            scope.launch(Dispatchers.Main) {
                // Consumption finishes before the success notification. A consumed purchase is no
                // longer returned by queryPurchases, so a later unfinished-purchase sweep will not
                // pick it up again.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 消耗成功，调用SDK通知服务器
                    if (currentListener != null) {
                        PayListenerWrapper.notifyOneTimePurchaseSuccess(
                            currentListener, productDetails, purchase, purchaseType
                        )
                    } else {
                        IapVipStatusHelper.notifyOrderToServerAndReport(
                            purchase, productDetails, purchaseType,
                            BillingClient.ProductType.INAPP
                        )
                    }
                    PurchaseFlowReportUtil.reportConsumeOneTimePurchaseSuccess(
                        application,
                        mCurrentProductType,
                        mCurrentProductId,
                        purchase.purchaseToken,
                        purchase.orderId,
                        purchaseType
                    )
                } else {
                    // The listener always receives ERROR here. The actual consume response code
                    // goes only into the report below.
                    currentListener?.onOneTimePurchaseFailure(
                        BillingClient.BillingResponseCode.ERROR,
                        billingResult.debugMessage,
                        purchase.products.first()
                    )
                    PurchaseFlowReportUtil.reportConsumeOneTimePurchaseFail(
                        application,
                        mCurrentProductType,
                        mCurrentProductId,
                        purchase.purchaseToken,
                        purchase.orderId,
                        billingResult.responseCode,
                        billingResult.debugMessage,
                        purchaseType
                    )
                }
            }
        }
    }

    /**
     * Returns false both when the client is not built and when it is built but not connected.
     */
    fun gpIsReady(): Boolean {
        return mBillingClient?.isReady ?: false
    }

    /**
     * May be called more than once: application and config are refreshed each time, but the client
     * is built only on the first call. Later calls reuse the client and its listener.
     */
    fun init(context: Application, isClearQueue: Boolean) {
        this.application = context
        ConfigHelper.init(context)
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        }

        // Transaction observing through AppsflyerHelper depends on a flag read from ConfigHelper,
        // which is initialised just above.
        if (ConfigHelper.config.openAfTransactionObserve) {
            AppsflyerHelper.observeTransactions(context)
        }

        // If already connected, unfinished purchases are swept at once. Otherwise the sweep waits
        // for a successful connection, and a failed connection skips it.
        val connected = mBillingClient?.isReady == true
        if (connected) {
            // 已经连接，查询后台未处理的订单
            queryUnfinishedPurchases(context)
            // This early return also skips the purchase-config update from the server, which
            // therefore only runs on the path that starts a connection.
            return
        } else {
            // 尝试连接GP
            startGooglePlayConnection(isShowToast = isClearQueue) { response ->
                if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 已连接成功，查询后台未处理订单
                    queryUnfinishedPurchases(context)
                }
            }
        }
        // 从服务器更新增购，永久购买和日之间的转换关系
        IapPurchaseConfigHelper.updatePurchaseConfigFromServer(context)
    }

    /**
     * 引导至GOOGLE PLAY 订阅管理页面
     */
    fun jumpGpSubscription(context: Context) {
        // The intent is filled in inside the query callback. If the client is not ready, or the
        // query fails, the callback never runs and no page opens.
        val deepLinkIntent = Intent(Intent.ACTION_VIEW)

        // Exactly one active subscription opens that product's management page. For example, [p]
        // gives ?product=<p's first product>&package=<package>; zero or two or more subscriptions
        // open the general subscriptions page.
        queryPurchases(BillingClient.ProductType.SUBS) { _, purchases ->
            if (purchases.size == 1) {
                deepLinkIntent.data = Uri.parse(
                    String.format(
                        "https://play.google.com/store/account/subscriptions?product=%s&package=%s",
                        purchases[0].products[0], context.packageName
                    )
                )
            } else {
                deepLinkIntent.data =
                    Uri.parse("https://play.google.com/store/account/subscriptions")
            }

            context.startActivity(deepLinkIntent)
        }
    }

    /**
     * Entry point for a purchase: the client is created, connected or used directly, depending on
     * its state.
     */
    fun launchPayWrap(activity: Activity, productType: String, productId: String) {

        // With no client yet, init builds it and starts connecting, but this call reports
        // onGPConnectionFailure at once. The caller has to retry the purchase.
        if (mBillingClient == null) {
            init(activity.application, false)
            currentListener?.onGPConnectionFailure(productType, productId)
            return
        }

        // When the client exists but is disconnected, a connection is started and the purchase
        // launches only if setup returns OK.
        if (mBillingClient?.isReady == false) {
            startGooglePlayConnection(isShowToast = true) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    launchPay(activity, productType, productId)
                } else {
                    currentListener?.onGPConnectionFailure(productType, productId)
                }
            }
            return
        }

        launchPay(activity, productType, productId)
    }

    /**
     * 查询购买历史记录
     */
    fun queryHistoryPurchase(
        productType: String, listener: PurchaseHistoryResponseListener
    ) {
        // The check is true only for an existing, unready client, because a null client makes the
        // left side null. A null client passes it, and the ?. call then does nothing. In both
        // cases the listener is never called.
        if (mBillingClient?.isReady == false) {
            return
        }
        // query 参数指定参数
        val params = QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build()
        mBillingClient?.queryPurchaseHistoryAsync(params, listener)
    }

    /**
     * 查询商品详情
     */
    fun queryProductDetails(
        productId: String,
        productType: String,
        listener: ProductDetailsResponseListener
    ) {
        // A blank id returns before any query, so the listener is never called. Callers that wait
        // for the callback get nothing.
        if (productId.isBlank()) {
            return
        }
        // Requests exactly one product. Callers still read the first list element, or search the
        // list, for the match.
        val productList = java.util.ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(productType).build()
        )
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)
        mBillingClient?.queryProductDetailsAsync(
            params.build(), listener
        )
    }

    /**
     * 查询订阅，内购信息
     * @param idList 商品id列表
     * @param listener 方法回调
     */
    fun queryProductDetailsInfo(
        type: String,
        idList: List<String>,
        listener: ProductDetailsResponseListener
    ) {
        // Builds one product entry per id, all with the same type, so mixed INAPP and SUBS ids
        // need separate calls.
        val productDetailsList = mutableListOf<QueryProductDetailsParams.Product>()
        idList.forEach { value ->
            productDetailsList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(value)
                    .setProductType(type).build()
            )
        }
        mBillingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(productDetailsList).build(),
            listener
        )
    }

    /**
     * 查询购买记录
     * @param listener 方法回调
     */
    fun queryPurchases(
        productType: String, listener: PurchasesResponseListener
    ) {
        // Same ready check as queryHistoryPurchase: an unready client returns silently and a null
        // client makes the query below a no-op.
        if (mBillingClient?.isReady == false) {
            return
        }
        // query 参数指定参数
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        // Only an OK result reaches the caller's listener. Any other code goes to
        // currentListener.onSubsFailure, whatever productType was queried.
        mBillingClient?.queryPurchasesAsync(params) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                StringBuilder().append("responseCode = ${billingResult.responseCode}; purchaseList = $list")
                listener.onQueryPurchasesResponse(billingResult, list)
            } else {
                currentListener?.onSubsFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    billingResult.debugMessage
                )
            }
        }
    }

    /**
     * 查询未完成的交易
     */
    private fun queryUnfinishedPurchases(context: Context) {
        // Both sweeps and the local check start back to back. The queries are asynchronous, so
        // their results can arrive in any order.
        queryUnfinishedPurchasesWithProductType(BillingClient.ProductType.SUBS)
        queryUnfinishedPurchasesWithProductType(BillingClient.ProductType.INAPP)
        IapVipStatusHelper.checkUnNotifyServerOrderFromLocal(context)
    }

    /**
     * 按商品类型查询未完成的交易
     */
    private fun queryUnfinishedPurchasesWithProductType(productType: String) {
        // Every sweep is reported first, before the query runs.
        PurchaseFlowReportUtil.reportQueryUnfinishedPurchase(application, productType)
        queryPurchases(productType) { billingResult, purchaseList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                PurchaseFlowReportUtil.reportQueryUnfinishedPurchaseFail(
                    application,
                    billingResult.responseCode,
                    billingResult.debugMessage,
                    productType
                )
                return@queryPurchases
            }
            // Each purchase found is processed as OLD, with the path chosen by the queried type.
            // The reports inside still use mCurrentProductType and mCurrentProductId from the last
            // launch.
            if (purchaseList.size > 0) {
                purchaseList.forEach {
                    if (productType == BillingClient.ProductType.INAPP) {
                        billingOneTimePurchase(it, PurchaseType.OLD)
                    } else {
                        billingSubsPurchase(it, PurchaseType.OLD)
                    }
                }
            } else {
                PurchaseFlowReportUtil.reportQueryUnfinishedPurchaseNoResult(
                    application, productType
                )
            }
        }
    }


    /**
     * 注册 "SDK - APP" 通信接口
     */
    fun registerListener(listener: IapPayListener) {
        // The new listener becomes current at once. Registering the same listener twice stores it
        // twice.
        payListeners.add(listener)
        currentListener = listener
    }

    /**
     * 恢复订单
     */
    fun restoreGpOrder(
        onCompleteUpdate: (orderRestored: Boolean) -> Unit,
        @BillingClient.ProductType productType: String
    ) {
        // Any type other than SUBS, including an unexpected string, is handled as in-app.
        if (productType == BillingClient.ProductType.SUBS) {
            restoreSubscription(onCompleteUpdate)
        } else {
            restoreInApp(onCompleteUpdate)
        }
    }

    /**
     * Removes one occurrence. The current listener falls back to the last remaining entry, or to
     * null when the list is empty: for example, registering A then B and unregistering B makes A
     * current.
     */
    fun unregisterListener(listener: IapPayListener) {
        payListeners.remove(listener)
        currentListener = if (payListeners.isEmpty()) {
            null
        } else {
            payListeners.last()
        }
    }

    /**
     * The callback fires only from onBillingSetupFinished. A later disconnect sets the flag but
     * neither calls the callback nor reconnects.
     */
    private fun startGooglePlayConnection(isShowToast: Boolean, callback: (BillingResult) -> Unit) {
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                mBillingClientDisconnected = true
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                mBillingClientDisconnected = false

                // Both outcomes are reported. The callback then receives the raw result and
                // decides what to do.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    PurchaseFlowReportUtil.reportConnectGooglePlaySuccess(
                        application,
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )
                } else {
                    PurchaseFlowReportUtil.reportConnectGooglePlayFail(
                        application,
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )
                }

                callback.invoke(billingResult)
            }

        })
    }

    private fun launchBillingWithQueriedProductDetails(
        activity: Activity, productType: String, productDetails: ProductDetails
    ) {
        // Recorded before any check, so it holds these details even when the launch fails below.
        mCurrentProductDetails = productDetails
        var productDetailsParamsList: BillingFlowParams.ProductDetailsParams? = null
        if (BillingClient.ProductType.SUBS == productType) {
            // Subscriptions require the SUBSCRIPTIONS feature. When the check is not OK, or the
            // client is null, the flow is not launched and the listener gets onSubsFailure.
            val billingResult = mBillingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            } else {
                PurchaseFlowReportUtil.reportLaunchBillingFlowFail(
                    application,
                    productType,
                    productDetails.productId,
                    0,
                    "sdk not support subscribe"
                )
                currentListener?.onSubsFailure(
                    BillingClient.BillingResponseCode.ERROR,
                    billingResult?.debugMessage,
                    productDetails.productId
                )
                return
            }
            // Uses the offer token of the first subscription offer. When the details have no offer
            // list, the params stay null and the null check below stops the launch.
            productDetails.subscriptionOfferDetails?.first()?.offerToken?.let {
                productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(it)
                    .build()
            }
        }
        // One-time products need no offer token, so the details alone are enough.
        if (BillingClient.ProductType.INAPP == productType) {
            productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        }

        // Null params are only reported here; the listener receives no failure for this case.
        if (productDetailsParamsList == null) {
            PurchaseFlowReportUtil.reportLaunchBillingFlowFail(
                application, productType, productDetails.productId, 0, "productDetailsParams is null"
            )
            return
        }

        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParamsList))
                .build()
        // Launch the billing flow
        val billingResult = if (activity.isFinishing || activity.isDestroyed) {
            // A finishing or destroyed activity cannot host the billing flow, so the launch is
            // reported as failed and abandoned.
            PurchaseFlowReportUtil.reportLaunchBillingFlowFail(
                application,
                productType,
                productDetails.productId,
                0,
                "activity is finishing or destroyed"
            )
            return
        } else {
            // The returned result only tells whether the flow started. The outcome of the purchase
            // itself arrives later in purchasesUpdatedListener.
            mBillingClient?.launchBillingFlow(activity, billingFlowParams)
        }
            ?: run {
                // A null client yields a null result, which is reported and ends the launch.
                PurchaseFlowReportUtil.reportLaunchBillingFlowFail(
                    application, productType, productDetails.productId, 0, "billingResult is null"
                )
                return
            }

        // A non-OK launch result is only reported here; the listener is not notified by this
        // method.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            PurchaseFlowReportUtil.reportLaunchBillingFlowSuccess(
                application, productDetails.productType, productDetails.productId
            )
        } else {
            PurchaseFlowReportUtil.reportLaunchBillingFlowFail(
                application,
                productDetails.productType,
                productDetails.productId,
                billingResult.responseCode,
                billingResult.debugMessage
            )
        }
    }

    /**
     * Continues a launch once existing purchases of the type are known. oldPurchase is the
     * unfinished purchase of this exact product, if one exists.
     */
    private fun launchBillingWithQueriedPurchase(
        activity: Activity,
        productType: String, productId: String, oldPurchase: Purchase?
    ) {
        if (BillingClient.ProductType.SUBS == productType) {
            // The begin callback fires before any other step, so the listener sees begin even when
            // an old purchase is finished instead of a new flow.
            PayListenerWrapper.notifySubsBegin(currentListener)
        } else {
            PayListenerWrapper.notifyOneTimePurchaseBegin(currentListener)
        }

        // Shared state is set before any async call, so every later callback and report for this
        // purchase uses this product's id and type.
        mCurrentProductId = productId
        mCurrentProductType = productType
        // If the product already has a purchase, no billing flow opens. An unconsumed in-app
        // purchase is consumed, and an unacknowledged subscription is acknowledged, both marked
        // OLD.
        if (oldPurchase != null) {
            if (BillingClient.ProductType.INAPP == productType) {
                billingOneTimePurchase(oldPurchase, PurchaseType.OLD)
            } else {
                billingSubsPurchase(oldPurchase, PurchaseType.OLD)
            }
        } else {
            // Records that the sweep for this launch found nothing, before the details query
            // starts.
            PurchaseFlowReportUtil.reportQueryUnfinishedPurchaseNoResult(
                application, productType
            )

            PurchaseFlowReportUtil.reportQueryProductDetail(
                application, productType, productId
            )
            queryProductDetails(
                productId, productType
            ) { queryProductDetailResult: BillingResult, querySingleResultList ->
                if (queryProductDetailResult.responseCode == BillingResponseCode.OK) {
                    PurchaseFlowReportUtil.reportQueryProductDetailSuccess(
                        application, productType, productId
                    )
                } else {
                    PurchaseFlowReportUtil.reportQueryProductDetailFail(
                        application,
                        productType,
                        productId,
                        queryProductDetailResult.responseCode,
                        queryProductDetailResult.debugMessage
                    )
                }

                // A null result has already caused notifyFailure inside the lookup, and
                // onGPConnectionFailure is sent on top of it.
                val productDetails: ProductDetails? = getProductDetailByProductId(
                    queryProductDetailResult, querySingleResultList, productId, productType
                )
                if (productDetails != null) {
                    PurchaseFlowReportUtil.reportLaunchBillingFlow(application, productType, productId)
                    launchBillingWithQueriedProductDetails(activity, productType, productDetails)
                } else {
                    currentListener?.onGPConnectionFailure(productType, productId)
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: an empty or null list first, then a non-OK code, then a missing
     * id. Each failure calls notifyFailure with ERROR and the library's debug message, and returns
     * null.
     */
    private fun getProductDetailByProductId(
        queryProductDetailResult: BillingResult,
        querySingleResultList: MutableList<ProductDetails>?,
        productId: String,
        productType: String
    ): ProductDetails? {
        val responseCode = queryProductDetailResult.responseCode
        val debugMessage = queryProductDetailResult.debugMessage
        return if (querySingleResultList.isNullOrEmpty()) {
            PayListenerWrapper.notifyFailure(
                currentListener, productType, productId, BillingResponseCode.ERROR, debugMessage
            )

            null
        } else if (responseCode != BillingResponseCode.OK) {
            StringBuilder().append("onProductDetailsResponse: $responseCode $debugMessage")
            PayListenerWrapper.notifyFailure(
                currentListener, productType, productId, BillingResponseCode.ERROR, debugMessage
            )

            null
        } else {
            // Matches the exact id. For example, a list holding "a" and "b" with productId "c"
            // notifies failure and returns null.
            val productDetails = querySingleResultList.find { it.productId == productId }
            if (productDetails == null) {
                PayListenerWrapper.notifyFailure(
                    currentListener, productType, productId, BillingResponseCode.ERROR, debugMessage
                )
                null
            } else {
                productDetails
            }
        }
    }

    /**
     * 末尾两个参数是预留的
     */
    private fun handlePurchasesUpdate(
        productId: String,
        responseCode: Int,
        debugMessage: String,
        gpInfoTitle: String,
        gpInfoMessage: String
    ) {
        // Only productId, responseCode and debugMessage reach the listener, together with the
        // current product type.
        PayListenerWrapper.notifyFailure(
            currentListener,
            mCurrentProductType,
            productId,
            responseCode,
            debugMessage
        )
    }

    /**
     * Before launching, the purchases of this type are queried, so an owned but unfinished item is
     * completed instead of being bought again.
     */
    private fun launchPay(
        activity: Activity, productType: String, productId: String
    ) {
        PurchaseFlowReportUtil.reportQueryUnfinishedPurchase(application, productType)
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        mBillingClient?.queryPurchasesAsync(
            params, PurchasesResponseListener { billingResult, list ->
                scope.launch(Dispatchers.Main) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        // Null when no purchase's first product equals productId. In that case a
                        // new billing flow is started.
                        val purchase = purchaseForProductId(list, productId)
                        launchBillingWithQueriedPurchase(activity, productType, productId, purchase)
                    } else {
                        // This failure carries an empty product id, because no product has been
                        // matched at this point.
                        PayListenerWrapper.notifyFailure(
                            currentListener, productType, "", billingResult.responseCode, billingResult.debugMessage
                        )
                        PurchaseFlowReportUtil.reportQueryUnfinishedPurchaseFail(
                            application,
                            billingResult.responseCode,
                            billingResult.debugMessage,
                            productType
                        )
                    }
                }
            })
    }

    /**
     * Compares only the first product of each purchase and returns the first match. A null or
     * empty list yields null.
     */
    private fun purchaseForProductId(
        purchases: List<Purchase>?, productId: String
    ): Purchase? {
        if (purchases != null) {
            for (p in purchases) {
                if (p.products[0] == productId) {
                    return p
                }
            }
        }

        return null
    }

    /**
     * The callback runs once per purchase, not once per call. With two purchases it can receive
     * both true and false. A paid lifetime purchase whose details have no
     * oneTimePurchaseOfferDetails produces no callback at all.
     */
    fun restoreInApp(onCompleteUpdate: (orderRestored: Boolean) -> Unit) {
        queryPurchases(
            BillingClient.ProductType.INAPP
        ) { billingResult, purchases ->
            if (billingResult?.responseCode == BillingResponseCode.OK && purchases.isNotEmpty()) {
                purchases.forEach { iapPurchase ->
                    // 查询的商品为永久商品列表
                    if (IapPurchaseConfigHelper.getLifeTimePurchaseToken().contains(iapPurchase.products[0])) {
                        queryProductDetails(
                            iapPurchase.products[0],
                            BillingClient.ProductType.INAPP
                        ) { _, querySingleResultList ->
                            if (querySingleResultList.isNotEmpty()) {
                                val productDetails = querySingleResultList[0]
                                // 商品是否付款成功，未付款成功则返回失败
                                if (iapPurchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    productDetails.oneTimePurchaseOfferDetails?.let {
                                        // The price is the formatted one-time offer price.
                                        // productType is 1 here and 0 in restoreSubscription.
                                        val request = VerifySubRequest(
                                            productId = iapPurchase.products[0],
                                            purchaseToken = iapPurchase.purchaseToken,
                                            price = it.formattedPrice,
                                            gpOrderId = iapPurchase.orderId,
                                            productType = 1
                                        )
                                        IapVipStatusHelper.notifyOrderToServer(
                                            application,
                                            request, productDetails,
                                            PurchaseType.OLD
                                        )
                                        onCompleteUpdate.invoke(true)
                                    }
                                } else {
                                    onCompleteUpdate.invoke(false)
                                }
                            } else {
                                onCompleteUpdate.invoke(false)
                            }
                        }
                    } else {
                        onCompleteUpdate.invoke(false)
                    }
                }
            } else {
                onCompleteUpdate.invoke(false)
            }
        }
    }

    /**
     * Only the first active subscription is considered; any further subscriptions are ignored.
     */
    fun restoreSubscription(onCompleteUpdate: (orderRestored: Boolean) -> Unit) {
        queryPurchases(
            BillingClient.ProductType.SUBS
        ) { _, purchases ->
            if (purchases.isNotEmpty()) {
                purchases[0].apply {
                    // 已购买但未确认的订单不恢复，否则通知服务器
                    queryProductDetails(
                        this.products[0], BillingClient.ProductType.SUBS
                    ) { _, querySingleResultList ->
                        if (querySingleResultList.isNotEmpty()) {
                            val productDetails = querySingleResultList[0]
                            // Only the PURCHASED-and-unacknowledged combination is excluded. Any
                            // other state, acknowledged or not, continues to the server
                            // notification when offer details exist.
                            if (this.purchaseState == Purchase.PurchaseState.PURCHASED && !this.isAcknowledged) {
                                onCompleteUpdate.invoke(false)
                            } else if (productDetails.subscriptionOfferDetails != null) {
                                // The price comes from the first pricing phase of the first
                                // subscription offer.
                                val request = VerifySubRequest(
                                    productId = this.products[0],
                                    purchaseToken = this.purchaseToken,
                                    price = productDetails.subscriptionOfferDetails!![0]
                                        .pricingPhases.pricingPhaseList[0].formattedPrice,
                                    gpOrderId = this.orderId,
                                    productType = 0
                                )
                                IapVipStatusHelper.notifyOrderToServer(
                                    application, request, productDetails,
                                    PurchaseType.OLD
                                )
                                // true is reported as soon as the notification is handed off; it
                                // does not wait for the server's answer.
                                onCompleteUpdate.invoke(true)
                            } else {
                                onCompleteUpdate.invoke(false)
                            }
                        } else {
                            onCompleteUpdate.invoke(false)
                        }
                    }
                }
            } else {
                onCompleteUpdate.invoke(false)
            }
        }
    }

    /**
     * Restricts purchase-type strings to these two values. NEW marks purchases from a fresh
     * purchase update, and OLD marks already-owned, unfinished, launched-over or restored
     * purchases.
     */
    @StringDef(PurchaseType.NEW, PurchaseType.OLD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PurchaseType {
        companion object {
            const val OLD = "old"
            const val NEW = "new"
        }
    }
}
