package com.bribeza.iap.listener

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.legion_2
import com.android.billingclient.api.residential_2
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly so it is not kept alive; once it is collected, query responses are
 * silently dropped.
 */
class WeakPurchasesResponseListener : legion_2 {
    private val mRef: WeakReference<legion_2>?

    constructor(iUpdateListener: legion_2?) {
        mRef = if (iUpdateListener == null) null else WeakReference(iUpdateListener)
    }

    override fun onQueryPurchasesResponse(
        billingResult: residential_2,
        purchases: MutableList<Purchase>
    ) {
        mRef?.get()?.onQueryPurchasesResponse(billingResult, purchases)
    }

}
