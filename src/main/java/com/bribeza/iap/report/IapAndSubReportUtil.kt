/*
 * Turns a completed Play Billing purchase into a sequence of analytics events sent through
 * BaseReportUtils. Price and currency come from ProductDetails: the one-time offer for "inapp", or
 * the first pricing phase of the first subscription offer for "subs". Any other type reports
 * nothing. One Bundle is built and reused, and keys for later events (the open source, then the
 * halved value) are added only after the earlier events have been logged. Any exception, including
 * a missing offer, is caught and only printed.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.ProductDetails

object IapAndSubReportUtil {

    object Param {
        const val PURCHASE_PRODUCT_ID = "sku_id"
        const val PURCHASE_VALUE = "value"
        const val PURCHASE_CURRENCY = "currency"
        const val OPEN_SOURCE = "open_source"
        const val PURCHASE_ORDER_ID = "order_id"
    }

    /**
     * Halves the "value" entry in place and returns the same Bundle, so the caller's bundle
     * changes too; for example, 4.99 becomes 2.495. A missing value reads as 0.0 and is written
     * back as 0.0.
     */
    fun getRealPrice(originBundle: Bundle): Bundle {
        originBundle.let {
            val originValue = it.getDouble(Param.PURCHASE_VALUE)
            val realValue = if (originValue != 0.0) {
                originValue / 2
            } else originValue
            it.putDouble(Param.PURCHASE_VALUE, realValue)
        }
        return originBundle
    }

    fun report(
        context: Context,
        purchaseType: String,
        productDetails: ProductDetails,
        productId: String,
        orderId: String,
        isFreeTrail: Boolean = false
    ) {
        try {
            val bundle = Bundle().apply {
                putString(Param.PURCHASE_PRODUCT_ID, productId)
                putString(Param.PURCHASE_ORDER_ID, orderId)
            }
            val isSubs = purchaseType == "subs"
            val isIapPremium = purchaseType == "inapp"
            if (isIapPremium) {
                var currency = ""
                var value = 0.0
                productDetails.oneTimePurchaseOfferDetails!!.run {
                    currency = this.priceCurrencyCode
                    // Play reports prices in micros, so 4990000 becomes 4.99. A free trial is
                    // reported as 0.0 whatever the price.
                    value = if (isFreeTrail) 0.0 else this.priceAmountMicros / 1000000.0
                }
                bundle.putString(Param.PURCHASE_CURRENCY, currency)
                bundle.putDouble(Param.PURCHASE_VALUE, value)
                BaseReportUtils.report(
                    context,
                    "uac_purchase",
                    bundle,
                    IapReportEvent.adjustEventTokenMap["uac_purchase"] ?: ""
                )
                // uac_pay is skipped for free trials, while uac_purchase is still sent.
                if (!isFreeTrail) {
                    BaseReportUtils.report(
                        context,
                        "uac_pay",
                        bundle,
                        IapReportEvent.adjustEventTokenMap["uac_pay"] ?: ""
                    )
                }

                // The open source is attached only here, so the uac_purchase and uac_pay events
                // above were logged without it.
                bundle.putString(Param.OPEN_SOURCE, PurchasePageReportUtil.currentOpenPurchaseSource)
                BaseReportUtils.report(
                    context,
                    "ud_iap",
                    bundle,
                    IapReportEvent.adjustEventTokenMap["ud_iap"] ?: ""
                )
                BaseReportUtils.report(context, "uac_real_purchase",
                    getRealPrice(
                        bundle
                    )
                )
            } else if (isSubs) {
                // Only the first offer's first phase is read, so for a multi-phase offer the
                // earliest phase's price is used. An empty offer or phase list throws, and the
                // catch below handles it.
                val pricingPhase =
                    productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0]
                bundle.putString(Param.PURCHASE_CURRENCY, pricingPhase.priceCurrencyCode)
                val value = if (isFreeTrail) 0.0 else pricingPhase.priceAmountMicros / 1000000.0
                bundle.putDouble(Param.PURCHASE_VALUE, value)
                BaseReportUtils.report(
                    context,
                    "uac_purchase",
                    bundle,
                    IapReportEvent.adjustEventTokenMap["uac_purchase"] ?: ""
                )
                if (!isFreeTrail) {
                    BaseReportUtils.report(
                        context,
                        "uac_pay",
                        bundle,
                        IapReportEvent.adjustEventTokenMap["uac_pay"] ?: ""
                    )
                }
                bundle.putString(Param.OPEN_SOURCE, PurchasePageReportUtil.currentOpenPurchaseSource)
                BaseReportUtils.report(
                    context, "ud_sub", bundle, IapReportEvent.adjustEventTokenMap["ud_sub"] ?: ""
                )
                BaseReportUtils.report(context, "uac_real_purchase",
                    getRealPrice(
                        bundle
                    ))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
