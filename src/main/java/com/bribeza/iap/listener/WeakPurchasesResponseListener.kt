/*
 * Wraps a purchases-query callback in a weak reference, so holding this wrapper does not keep the
 * real listener alive. Once that listener has been collected, or if it was null, responses are
 * silently dropped.
 */
package com.bribeza.iap.listener

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.BillingResult
import java.lang.ref.WeakReference

class WeakPurchasesResponseListener : PurchasesResponseListener {
    private val mRef: WeakReference<PurchasesResponseListener>?

    constructor(iUpdateListener: PurchasesResponseListener?) {
        mRef = if (iUpdateListener == null) null else WeakReference(iUpdateListener)
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        mRef?.get()?.onQueryPurchasesResponse(billingResult, purchases)
    }

}
