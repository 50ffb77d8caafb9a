/*
 * Each public function fixes one step name and passes its arguments to report, which builds a
 * Bundle and sends it through BaseReportUtils.reportToFB. Optional fields enter the bundle only
 * when non-null, so an event carries just what its step knows. Connect steps carry no product,
 * failure steps add error_code and error_msg, and the purchase, acknowledge, consume and verify
 * steps add token, order id and purchase type. No state is kept between calls and nothing checks
 * that steps arrive in order; callers choose the step function.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle

/**
 * The steps of a purchase (connect, query, launch, the client's result, acknowledge or consume,
 * the server's verification), each one "ud_purchase_flow" event whose "step" names it.
 */
object PurchaseFlowReportUtil {

    /**
     * step, product_type and product_id are always put; id defaults to "", so steps without a
     * product send an empty product_id.
     */
    private fun report(
        context: Context, step: String, type: String, id: String = "", token: String? = null, orderId: String? = null,
        code: Int? = null, msg: String? = null, purchaseType: String? = null
    ) {
        val params = Bundle()
        params.putString("step", step)
        params.putString("product_type", type)
        params.putString("product_id", id)
        // Null optionals are left out rather than stored as null. Example:
        // reportQueryUnfinishedPurchaseFail(context, 6, "err", "subs") sends step
        // query_unfinished_fail, product_type subs, product_id "", error_code 6 and error_msg err.
        token?.let { params.putString("token", it) }
        orderId?.let { params.putString("order_id", it) }
        // error_code goes in as an int, the other fields as strings.
        code?.let { params.putInt("error_code", it) }
        msg?.let { params.putString("error_msg", it) }
        purchaseType?.let { params.putString("purchase_type", it) }
        BaseReportUtils.reportToFB(context, "ud_purchase_flow", params)
    }

    /**
     * Connect steps pass an empty product type, as they concern no product.
     */
    fun reportConnectGooglePlaySuccess(context: Context, code: Int, msg: String?) =
        report(context, "connect_success", "", code = code, msg = msg)

    fun reportConnectGooglePlayFail(context: Context, code: Int, msg: String?) =
        report(context, "connect_fail", "", code = code, msg = msg)

    fun reportQueryUnfinishedPurchase(context: Context, type: String) =
        report(context, "query_unfinished", type)

    fun reportQueryUnfinishedPurchaseFail(context: Context, code: Int, msg: String?, type: String) =
        report(context, "query_unfinished_fail", type, code = code, msg = msg)

    fun reportQueryUnfinishedPurchaseNoResult(context: Context, type: String) =
        report(context, "query_unfinished_none", type)

    /**
     * Product queries carry the type and product id but no token or order id.
     */
    fun reportQueryProductDetail(context: Context, type: String, id: String) =
        report(context, "query_product", type, id)

    fun reportQueryProductDetailSuccess(context: Context, type: String, id: String) =
        report(context, "query_product_success", type, id)

    fun reportQueryProductDetailFail(context: Context, type: String, id: String, code: Int, msg: String?) =
        report(context, "query_product_fail", type, id, code = code, msg = msg)

    fun reportLaunchBillingFlow(context: Context, type: String, id: String) =
        report(context, "launch", type, id)

    fun reportLaunchBillingFlowSuccess(context: Context, type: String, id: String) =
        report(context, "launch_success", type, id)

    fun reportLaunchBillingFlowFail(context: Context, type: String, id: String, code: Int, msg: String?) =
        report(context, "launch_fail", type, id, code = code, msg = msg)

    /**
     * token and orderId are nullable only here, and are left out of the event when null.
     */
    fun reportClientPurchaseFail(
        context: Context, type: String, id: String, token: String?, orderId: String?, code: Int, msg: String?
    ) = report(context, "purchase_fail", type, id, token, orderId, code, msg)

    /**
     * Purchased and pending differ only in the step name.
     */
    fun reportClientPurchaseSuccessPurchased(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "purchase_purchased", type, id, token, orderId, purchaseType = purchaseType)

    fun reportClientPurchaseSuccessPending(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "purchase_pending", type, id, token, orderId, purchaseType = purchaseType)

    fun reportAcknowledgeSubsPurchase(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "acknowledge", type, id, token, orderId, purchaseType = purchaseType)

    fun reportAcknowledgeSubsPurchaseSuccess(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "acknowledge_success", type, id, token, orderId, purchaseType = purchaseType)

    /**
     * Passes code, msg and purchaseType by position, so the parameter order of report must not
     * change; the consume and verify failures do the same.
     */
    fun reportAcknowledgeSubsPurchaseFail(
        context: Context, type: String, id: String, token: String, orderId: String, code: Int, msg: String?,
        purchaseType: String
    ) = report(context, "acknowledge_fail", type, id, token, orderId, code, msg, purchaseType)

    fun reportConsumeOneTimePurchase(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "consume", type, id, token, orderId, purchaseType = purchaseType)

    fun reportConsumeOneTimePurchaseSuccess(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "consume_success", type, id, token, orderId, purchaseType = purchaseType)

    fun reportConsumeOneTimePurchaseFail(
        context: Context, type: String, id: String, token: String, orderId: String, code: Int, msg: String?,
        purchaseType: String
    ) = report(context, "consume_fail", type, id, token, orderId, code, msg, purchaseType)

    /**
     * Same fields as the acknowledge and consume steps, differing only in the step name.
     */
    fun reportVerifyWithServerApi(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "verify", type, id, token, orderId, purchaseType = purchaseType)

    fun reportVerifyWithServerApiSuccess(
        context: Context, type: String, id: String, token: String, orderId: String, purchaseType: String
    ) = report(context, "verify_success", type, id, token, orderId, purchaseType = purchaseType)

    fun reportVerifyWithServerApiFail(
        context: Context, type: String, id: String, token: String, orderId: String, code: Int, msg: String?,
        purchaseType: String
    ) = report(context, "verify_fail", type, id, token, orderId, code, msg, purchaseType)
}
