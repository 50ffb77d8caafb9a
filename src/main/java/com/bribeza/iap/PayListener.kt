/*
 * Declares the callbacks a caller implements to follow a purchase: failure to connect to the
 * billing service, begin, success and failure for subscriptions and one-time purchases, and the
 * result of server verification.
 */
package com.bribeza.iap

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.bribeza.iap.server.request.VerifySubRequest

abstract class PayListener {

    abstract fun onGPConnectionFailure(code: String, errMsg: String)

    abstract fun onSubsBegin()

    abstract fun onOneTimePurchaseBegin()

    abstract fun onOneTimePurchaseSuccess(
        productDetails: ProductDetails,
        purchase: Purchase,
        purchaseType: String
    )

    /**
     * Subscription success is reported together with acknowledgement, and the BillingResult may be
     * null.
     */
    abstract fun onSubsSuccessAndAck(
        purchaseHistoryRecord: BillingResult?,
        purchase: Purchase,
        productDetails: ProductDetails,
        purchaseType: String
    )

    /**
     * The product id defaults to empty, and isUserCancel defaults to false unless the caller marks
     * a user cancellation.
     */
    abstract fun onSubsFailure(
        code: Int,
        errMsg: String?,
        productId:String="",
        isUserCancel: Boolean = false
    )

    abstract fun onOneTimePurchaseFailure(
        code: Int,
        errMsg: String,
        productId:String=""
    )

    /**
     * The request and details are nullable, so a result can arrive without the order that produced
     * it.
     */
    abstract fun onServerVerifyPurchase(
        code: Int,
        errMsg: String,
        verifyWithServerRequest: VerifySubRequest?,
        productDetails: ProductDetails?,
        purchaseType: String
    )
}
