/*
 * Forwards purchase events to an optional IapPayListener. Every method returns silently when the
 * listener is null, so callers can pass null without checking first.
 */
package com.bribeza.iap

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.bribeza.iap.listener.IapPayListener

internal object PayListenerWrapper {

    /**
     * Routes a failure by product type: "inapp" goes to the one-time failure callback, and any
     * other value, including "subs" or an empty string, goes to the subscription failure callback.
     * For example, productType "subs" with code 3 calls onSubsFailure(3, errMsg, productId).
     */
    fun notifyFailure(
        payListener: IapPayListener?,
        productType: String,
        productId: String,
        code: Int,
        errMsg: String
    ) {
        if (payListener == null) return
        if (productType == "inapp") {
            payListener.onOneTimePurchaseFailure(code, errMsg, productId)
        } else {
            payListener.onSubsFailure(code, errMsg, productId)
        }
    }

    fun notifyOneTimePurchaseBegin(payListener: IapPayListener?) {
        payListener ?: return
        payListener.onOneTimePurchaseBegin()
    }

    fun notifyOneTimePurchaseSuccess(
        payListener: IapPayListener?,
        productDetails: ProductDetails,
        purchase: Purchase,
        purchaseType: String
    ) {
        payListener ?: return
        payListener.onOneTimePurchaseSuccess(
            productDetails = productDetails,
            purchase = purchase,
            purchaseType = purchaseType
        )
    }

    fun notifySubsBegin(payListener: IapPayListener?) {
        payListener ?: return
        payListener.onSubsBegin()
    }

    /**
     * The BillingResult is passed under the name billingResult and the details under
     * productDetail, and it may be null.
     */
    fun notifySubsSuccessAndAck(
        payListener: IapPayListener?,
        purchaseHistoryRecord: BillingResult?,
        purchase: Purchase,
        productDetail: ProductDetails,
        purchaseType: String
    ) {
        payListener ?: return
        payListener.onSubsSuccessAndAck(
            billingResult = purchaseHistoryRecord,
            purchase = purchase,
            productDetail = productDetail,
            purchaseType = purchaseType
        )
    }
}
