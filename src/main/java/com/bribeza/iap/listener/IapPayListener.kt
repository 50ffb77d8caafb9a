/*
 * A base PayListener that turns billing outcomes into purchase-page reports and, for accepted
 * orders, into server verification. Failures are reported with a code chosen from the response
 * code and a product type label. A success is handled only if its order id starts with "GPA". It
 * is then reported as new or old and sent to IapVipStatusHelper on an IO coroutine, together with
 * the displayed price.
 */
package com.bribeza.iap.listener

import androidx.annotation.Keep
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bribeza.iap.IapManager
import com.bribeza.iap.IapVipStatusHelper
import com.bribeza.iap.PayListener
import com.bribeza.iap.report.PurchasePageReportUtil
import com.bribeza.iap.server.request.VerifySubRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class IapPayListener : PayListener() {

    /**
     * The scope belongs to the listener and nothing here cancels it, so launched verifications do
     * not depend on the caller's lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @Keep
    override fun onGPConnectionFailure(productType: String, productId: String) {
        // Any product type other than INAPP is labelled "subs".
        if (productType == BillingClient.ProductType.INAPP) {
            PurchasePageReportUtil.report(IapManager.application, 34, "inapp", productId, 1, "google pay connection failed")
        } else {
            PurchasePageReportUtil.report(IapManager.application, 34, "subs", productId, 1, "google pay connection failed")
        }
    }

    @Keep
    override fun onOneTimePurchaseFailure(responseCode: Int, errorMsg: String, productId: String) {
        // Response code 1 is reported with code 34, the same code used for a connection failure;
        // any other code, for example 7, is reported with 32.
        if (responseCode == 1) {
            PurchasePageReportUtil.report(IapManager.application, 34, "inapp", productId, responseCode, errorMsg)
        } else {
            PurchasePageReportUtil.report(IapManager.application, 32, "inapp", productId, responseCode, errorMsg)
        }
    }

    @Keep
    override fun onSubsFailure(responseCode: Int, debugMessage: String?, productId: String, isBackground: Boolean) {
        // This is the same split as the one-time path, but labelled "subs" and with a possibly
        // null message; isBackground is not used.
        if (responseCode == 1) {
            PurchasePageReportUtil.report(IapManager.application, 34, "subs", productId, responseCode, debugMessage)
        } else {
            PurchasePageReportUtil.report(IapManager.application, 32, "subs", productId, responseCode, debugMessage)
        }
    }

    /**
     * Starting a purchase triggers no report.
     */
    @Keep
    override fun onOneTimePurchaseBegin() {
    }

    @Keep
    override fun onSubsBegin() {
    }

    @Keep
    override fun onSubsSuccessAndAck(billingResult: BillingResult?, purchase: Purchase, productDetail: ProductDetails, purchaseType: String) {
        val orderId = purchase.orderId
        // Orders whose id does not start with "GPA" produce neither a report nor a server call.
        if (orderId.startsWith("GPA")) {
            // "new" reports 31 and "old" reports 41; any other value skips the report but still
            // goes on to verification.
            if (purchaseType == "new") {
                PurchasePageReportUtil.report(IapManager.application, 31, "subs", productDetail.productId)
            } else if (purchaseType == "old") {
                PurchasePageReportUtil.report(IapManager.application, 41, "subs", productDetail.productId)
            }
            var price: String = ""
            var subscriptionOfferDetails = productDetail.subscriptionOfferDetails
            // The price is the formatted price of the first pricing phase of the first offer, or
            // an empty string when there are no offers.
            if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                price = productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
            }

            scope.launch {
                // The last argument is 0 for subscriptions and 1 for one-time purchases; only the
                // purchase's first product id is sent.
                val request = VerifySubRequest(purchase.products.first(), purchase.purchaseToken, price, purchase.orderId, 0)
                // Passing this listener lets the helper call back into it with the server outcome.
                IapVipStatusHelper.notifyOrderToServer(IapManager.application, request, productDetail, purchaseType, this@IapPayListener)
            }
        }
    }

    @Keep
    override fun onOneTimePurchaseSuccess(productDetails: ProductDetails, purchase: Purchase, purchaseType: String) {
        val orderId = purchase.orderId
        if (orderId.startsWith("GPA")) {
            if (purchaseType == "new") {
                PurchasePageReportUtil.report(IapManager.application, 31, "inapp", productDetails.productId)
            } else if (purchaseType == "old") {
                PurchasePageReportUtil.report(IapManager.application, 41, "inapp", productDetails.productId)
            }

            var price: String = ""
            // Without one-time offer details, the price sent to the server stays empty.
            productDetails.oneTimePurchaseOfferDetails?.let {
                price = it.formattedPrice
            }
            scope.launch {
                val request = VerifySubRequest(purchase.products.first(), purchase.purchaseToken, price, purchase.orderId, 1)
                IapVipStatusHelper.notifyOrderToServer(IapManager.application, request, productDetails, purchaseType, this@IapPayListener)
            }
        }
    }
}
