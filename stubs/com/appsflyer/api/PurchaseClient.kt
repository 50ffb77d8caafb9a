// Stand-in for AppsFlyer's purchase connector (not served), with only the members the in-app
// purchase library calls. Observing, it takes the transactions that Play's billing client hands it
// (the purchases owned at start) and logs each with the event data of its data source; it sends
// nothing, so no validation result ever comes back.
package com.appsflyer.api

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.appsflyer.internal.models.InAppPurchaseValidationResult
import com.appsflyer.internal.models.SubscriptionValidationResult

enum class Store { GOOGLE }

class PurchaseClient private constructor(
    private val context: Context,
    private val dataSources: Map<String, (List<Purchase>) -> Map<String, Any>>
) {
    fun interface SubscriptionPurchaseEventsDataSource {
        fun onNewPurchases(purchaseEvents: List<Purchase>): Map<String, Any>
    }

    fun interface InAppPurchaseEventsDataSource {
        fun onNewPurchases(purchaseEvents: List<Purchase>): Map<String, Any>
    }

    interface SubscriptionPurchaseValidationResultListener {
        fun onResponse(result: Map<String, SubscriptionValidationResult>?)
        fun onFailure(result: String, error: Throwable?)
    }

    interface InAppPurchaseValidationResultListener {
        fun onResponse(result: Map<String, InAppPurchaseValidationResult>?)
        fun onFailure(result: String, error: Throwable?)
    }

    class Builder(private val context: Context, private val store: Store) {
        private val dataSources = HashMap<String, (List<Purchase>) -> Map<String, Any>>()
        private var logSubscriptions = false
        private var logInApps = false

        fun logSubscriptions(enabled: Boolean) = apply { logSubscriptions = enabled }
        fun autoLogInApps(enabled: Boolean) = apply { logInApps = enabled }
        /**
         * The flag is ignored here, as are the listeners below; the AppsFlyer connector uses it to
         * pick sandbox validation for test purchases.
         */
        fun setSandbox(sandbox: Boolean) = this
        fun setSubscriptionPurchaseEventDataSource(source: SubscriptionPurchaseEventsDataSource) =
            apply { dataSources[BillingClient.ProductType.SUBS] = source::onNewPurchases }
        fun setInAppPurchaseEventDataSource(source: InAppPurchaseEventsDataSource) =
            apply { dataSources[BillingClient.ProductType.INAPP] = source::onNewPurchases }
        fun setSubscriptionValidationResultListener(listener: SubscriptionPurchaseValidationResultListener) = this
        fun setInAppValidationResultListener(listener: InAppPurchaseValidationResultListener) = this

        fun build() = PurchaseClient(context, dataSources.filterKeys {
            if (it == BillingClient.ProductType.SUBS) logSubscriptions else logInApps
        })
    }

    fun startObservingTransactions() {
        val billing = BillingClient.newBuilder(context).build()
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                for ((type, source) in dataSources) {
                    billing.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { _, purchases ->
                        if (purchases.isNotEmpty()) {
                            Log.i("PurchaseConnector", "$type transactions ${purchases.map { it.orderId }} ${source(purchases)}")
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }
}
