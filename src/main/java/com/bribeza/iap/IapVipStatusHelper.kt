/*
 * Sends a completed Google Play purchase to the server for verification and passes the outcome to
 * listeners. Before each request, the order and its ProductDetails are saved to CacheStorage as
 * JSON. Only a server answer that settles the order (codes 0, 81 and 82) removes the saved order,
 * so checkUnNotifyServerOrderFromLocal can re-send anything still pending. A single isRequesting
 * flag allows one verification at a time. Results go out three ways: to a per-call IapPayListener,
 * to the shared VIP-status listeners as a Boolean, and to the server-order listeners as the raw
 * response code.
 */
package com.bribeza.iap

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.listener.IapPayListener
import com.bribeza.iap.listener.ResultListener
import com.bribeza.iap.report.IapAndSubReportUtil
import com.bribeza.iap.report.PurchaseFlowReportUtil
import com.bribeza.iap.report.PurchasePageReportUtil
import com.bribeza.iap.server.IapHttpUrlConstants
import com.bribeza.iap.server.request.VerifySubRequest
import com.bribeza.iap.server.response.VipStatusResponse
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object IapVipStatusHelper {

    /**
     * Shared listeners that are told whether the server treats the user as VIP. The list is
     * created lazily by setVipStatusListener, so notifications sent before any registration reach
     * no one.
     */
    var vipStatusListenerList: ArrayList<ResultListener<Boolean>>? = null
    /**
     * These listeners receive the raw server response code after every answered verification,
     * whichever branch handled it.
     */
    private var serverOrderListenerList: ArrayList<ResultListener<Int>>? = null

    /**
     * Set just before the HTTP post and cleared at the end of its callback. While it is true,
     * notifyOrderToServer returns at once without calling any listener, so overlapping calls are
     * dropped, not queued.
     */
    private var isRequesting = false
    /**
     * IO-dispatcher scope that notifyOrderToServerAndReport uses to start verification off the
     * caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun getUnNotifyProductDetailFromLocal(): ProductDetails? {
        val detailStr = CacheStorage.getValue(
            "sp_iap_un_notify_product_details_str",
            ""
        )
        if (detailStr.isNullOrEmpty()) return null
        // If Gson cannot parse the stored string, this returns null instead of throwing, and
        // checkUnNotifyServerOrderFromLocal then skips the re-send.
        return try {
            Gson().fromJson(
                detailStr, ProductDetails::class.java
            )
        }catch (e: Throwable){
            null
        }
    }

    private fun notifyServerOrderListener(code:Int){
        serverOrderListenerList?.forEach {
            it.onResult(code)
        }
    }

    /**
     * Re-sends a saved order only when both saved entries parse and the order has an id. It goes
     * out as an "old" purchase with no pay listener, so only the shared listeners see the result.
     */
    fun checkUnNotifyServerOrderFromLocal(context: Context) {
        val verifySubRequest = getUnNotifyServerOrderInfoFromLocal() ?: return
        val productDetails = getUnNotifyProductDetailFromLocal() ?: return

        if (verifySubRequest.order_id.isNullOrEmpty()) return

        notifyOrderToServer(context, verifySubRequest, productDetails, "old")

    }

    fun getUnNotifyServerOrderInfoFromLocal(): VerifySubRequest? {
        val str = CacheStorage.getValue(
            "sp_iap_un_notify_server_order_info_str",
            ""
        )
        if (str.isNullOrEmpty()) return null
        return Gson().fromJson(
            str, VerifySubRequest::class.java
        )
    }

    /**
     * Verifies one order with the server. It reports the attempt, saves the request and details,
     * checks the network, then posts to /pay/gp. The callback branches on the response code, and
     * every branch ends by notifying the server-order listeners.
     */
    fun notifyOrderToServer(
        context: Context,
        request: VerifySubRequest,
        productDetails: ProductDetails,
        purchaseType: String,
        payListener: IapPayListener? = null
    ) {
        if (isRequesting) {
            return
        }
        // Maps the request's numeric type to the product type used in reports: 0 gives "subs", 1
        // gives "inapp", and any other value leaves it empty.
        var productType = ""
        if (request.type == 0) {
            productType = "subs"
        } else if (request.type == 1) {
            productType = "inapp"
        }

        PurchaseFlowReportUtil.reportVerifyWithServerApi(
            context,
            productType,
            request.product_id,
            request.iap_token,
            request.order_id,
            purchaseType
        )
        // The currently open purchase-page source, if any, overwrites the request's entrance
        // before caching, so the saved copy and the post carry the same value.
        if (PurchasePageReportUtil.currentOpenPurchaseSource.isNotEmpty()) {
            request.entrance =
                PurchasePageReportUtil.currentOpenPurchaseSource
        }
        // Kept locally until the server has answered, so the order can be re-sent later
        CacheStorage.saveValue(
            "sp_iap_un_notify_server_order_info_str",
            Gson().toJson(request)
        )
        // The product details are saved under their own key, and no branch below removes them.
        // checkUnNotifyServerOrderFromLocal still stops once the order entry is gone.
        CacheStorage.saveValue(
            "sp_iap_un_notify_product_details_str",
            Gson().toJson(productDetails)
        )

        // With no connection, the order stays cached and isRequesting is never set, so a later
        // call or checkUnNotifyServerOrderFromLocal can retry it.
        if (!NetworkUtils.isConnected()) {
            payListener?.onServerVerifyPurchase(
                PurchaseVerifyError.NO_NETWORK.value,
                "network is not connected",
                request,
                productDetails,
                purchaseType
            )
            return
        }

        val apiUrl = IapHttpUrlConstants.getBaseUrl("/pay/gp")
        isRequesting = true
        HttpRequestHelper.getInstance()
            .postBusiness<VipStatusResponse>(apiUrl, request, VipStatusResponse::class.java) { response ->
                if (response.code() == 0) {
                    // Code 0 settles the order, so the saved order and the notify-status key are
                    // cleared.
                    CacheStorage.remove(
                        "sp_iap_un_notify_server_order_info_str"
                    )
                    CacheStorage.remove(
                        "sp_iap_notify_status"
                    )
                    // The VIP flag depends only on whether the response carries data. For example,
                    // a code-0 response with null data tells VIP listeners false, while
                    // payListener still receives SUCCESS.
                    if (response.data() != null) {
                        notifyVipStatusListener(true)
                    } else {
                        notifyVipStatusListener(false)
                    }
                    PurchaseFlowReportUtil.reportVerifyWithServerApiSuccess(
                        context,
                        productType,
                        request.product_id,
                        request.iap_token,
                        request.order_id,
                        purchaseType
                    )
                    IapAndSubReportUtil.report(
                        context,
                        productType,
                        productDetails,
                        request.product_id,
                        request.order_id
                    )
                    payListener?.onServerVerifyPurchase(
                        PurchaseVerifyError.SUCCESS.value,
                        "",
                        request,
                        productDetails,
                        purchaseType
                    )
                } else if (response.code() == 81) {
                    // the server rejected the purchase token
                    CacheStorage.remove(
                        "sp_iap_un_notify_server_order_info_str"
                    )
                    CacheStorage.remove(
                        "sp_iap_notify_status"
                    )
                    notifyVipStatusListener(false)
                    PurchaseFlowReportUtil.reportVerifyWithServerApiFail(
                        context,
                        productType,
                        request.product_id,
                        request.iap_token,
                        request.order_id,
                        response.code(),
                        response.message(),
                        purchaseType
                    )
                    payListener?.onServerVerifyPurchase(
                        PurchaseVerifyError.IAP_TOKEN_ERROR.value,
                        "",
                        request,
                        productDetails,
                        purchaseType
                    )
                } else if (response.code() == 82) {
                    // reported as a failure but still treated as vip
                    CacheStorage.remove(
                        "sp_iap_un_notify_server_order_info_str"
                    )
                    CacheStorage.remove(
                        "sp_iap_notify_status"
                    )
                    PurchaseFlowReportUtil.reportVerifyWithServerApiFail(
                        context,
                        productType,
                        request.product_id,
                        request.iap_token,
                        request.order_id,
                        response.code(),
                        response.message(),
                        purchaseType
                    )
                    notifyVipStatusListener(true)
                    payListener?.onServerVerifyPurchase(
                        PurchaseVerifyError.SUCCESS.value,
                        "",
                        request,
                        productDetails,
                        purchaseType
                    )
                } else {
                    // Any other code leaves the saved order in place so it can be re-sent later,
                    // and reports non-VIP with ERROR.
                    PurchaseFlowReportUtil.reportVerifyWithServerApiFail(
                        context,
                        productType,
                        request.product_id,
                        request.iap_token,
                        request.order_id,
                        response.code(),
                        response.message(),
                        purchaseType
                    )
                    notifyVipStatusListener(false)
                    payListener?.onServerVerifyPurchase(
                        PurchaseVerifyError.ERROR.value,
                        "",
                        request,
                        productDetails,
                        purchaseType
                    )
                }
                // Runs after every branch, so server-order listeners see each answered code,
                // including 81 and 82. isRequesting is reset only here, inside the response
                // callback.
                notifyServerOrderListener(response.code())
                isRequesting = false
            }
    }

    /**
     * Entry point for a Play purchase. Only orders whose id starts with "GPA" are reported and
     * verified; all others return without any callback.
     */
    fun notifyOrderToServerAndReport(
        purchase: Purchase,
        productDetail: ProductDetails,
        purchaseType: String,
        type: String
    ) {
        val orderId = purchase.orderId
        if (orderId.startsWith("GPA")) {
            // A purchaseType of "new" or "old" selects a different page-report code. Any other
            // value skips the page report but still sends the order for verification.
            if (purchaseType == "new") {
                PurchasePageReportUtil.report(
                    IapManager.application,
                    31,
                    type,
                    productDetail.productId
                )
            } else if (purchaseType == "old") {
                PurchasePageReportUtil.report(
                    IapManager.application,
                    41,
                    type,
                    productDetail.productId
                )
            }
            // The fee string sent with the order is the first pricing phase of the first
            // subscription offer, replaced by the one-time offer price when that offer exists. It
            // stays empty if the product has neither.
            var purchaseFees = ""
            productDetail.subscriptionOfferDetails?.let {
                if (it.isNotEmpty()) {
                    purchaseFees = it[0].pricingPhases.pricingPhaseList[0].formattedPrice

                }
            }
            productDetail.oneTimePurchaseOfferDetails?.let { purchaseFees = it.formattedPrice }
            // The request uses the purchase's first product and sets type to 1 for "inapp" and 0
            // otherwise, which notifyOrderToServer maps back to "inapp" or "subs".
            scope.launch {
                notifyOrderToServer(
                    IapManager.application, VerifySubRequest(
                        purchase.products.first(),
                        purchase.purchaseToken,
                        purchaseFees,
                        purchase.orderId,
                        if (type == "inapp") 1 else 0
                    ), productDetail, purchaseType
                )
            }

        }
    }

    /**
     * Calls every VIP listener in registration order, on whatever thread calls this method.
     * Nothing happens while the list is still null.
     */
    fun notifyVipStatusListener(isVip: Boolean) {
        vipStatusListenerList?.forEach {
            it.onResult(isVip)
        }
    }

    /**
     * Creates the list on first use and skips a listener already present by equals, so registering
     * the same listener twice still gives only one callback.
     */
    fun registerNotifyServerOrderListener(listener: ResultListener<Int>) {
        if (serverOrderListenerList == null) {
            serverOrderListenerList = ArrayList()
        }
        serverOrderListenerList?.let {
            if (!it.contains(listener)) {
                it.add(listener)
            }
        }
    }

    /**
     * Removing from a list that was never created does nothing.
     */
    fun removeVipStatusListener(onFinishListener: ResultListener<Boolean>) {
        vipStatusListenerList?.remove(onFinishListener)
    }


    /**
     * Uses the same lazy creation and duplicate check as registerNotifyServerOrderListener.
     */
    fun setVipStatusListener(onFinishListener: ResultListener<Boolean>) {
        if (vipStatusListenerList == null) {
            vipStatusListenerList = ArrayList()
        }
        vipStatusListenerList?.let {
            if (!it.contains(onFinishListener)) {
                it.add(onFinishListener)
            }
        }
    }

    /**
     * Does nothing if no server-order listener was ever registered.
     */
    fun unRegisterNotifyServerOrderListener(listener: ResultListener<Int>) {
        serverOrderListenerList?.remove(listener)
    }

}
