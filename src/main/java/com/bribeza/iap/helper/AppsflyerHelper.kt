/*
 * Sets up an AppsFlyer PurchaseClient for the Google Play store that logs subscriptions and in-app
 * purchases automatically, with sandbox mode off. Each purchase event carries a one-entry "type"
 * map that tells subscriptions apart from in-app products. Validation results come back through
 * two listeners, one for subscriptions and one for in-app products. The observed flag turns later
 * calls into no-ops once a connector has started.
 */
package com.bribeza.iap.helper

import android.content.Context
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.appsflyer.internal.models.InAppPurchaseValidationResult
import com.appsflyer.internal.models.SubscriptionValidationResult

object AppsflyerHelper {

    private const val TAG = "AppsflyerHelper"

    /**
     * Becomes true only after the connector has started; if building or starting throws, it stays
     * false and the next call tries again.
     */
    private var observed = false

    fun observeTransactions(context: Context) {
        if (observed) {
            return
        }
        // Any exception from building or starting the connector is caught and discarded, so the
        // call never throws.
        runCatching {
            // Both event data source lambdas ignore their argument and return the same fixed map
            // for every event of their kind.
            val purchaseConnector = PurchaseClient.Builder(context, Store.GOOGLE)
                .logSubscriptions(true)
                .autoLogInApps(true)
                .setSandbox(false)
                .setSubscriptionPurchaseEventDataSource { _ ->
                    hashMapOf("type" to "Subscription")
                }
                .setInAppPurchaseEventDataSource { _ ->
                    hashMapOf("type" to "InApps")
                }
                .setSubscriptionValidationResultListener(object :
                    PurchaseClient.SubscriptionPurchaseValidationResultListener {
                    // Result messages are built but not output anywhere.
                    override fun onFailure(error: String, throwable: Throwable?) {
                        "[PurchaseConnector]: Validation fail: $error"
                    }

                    // A null map is skipped; each entry picks its message from the result's
                    // success flag.
                    override fun onResponse(purchaseResponse: Map<String, SubscriptionValidationResult>?) {
                        purchaseResponse?.forEach { (key, response) ->
                            if (response.success) {
                                "[PurchaseConnector]: Subscription with ID $key was validated successfully, purchase: ${response.subscriptionPurchase}"
                            } else {
                                "[PurchaseConnector]: Subscription with ID $key wasn't validated successfully, failureData: ${response.failureData}"
                            }
                        }
                    }
                })
                .setInAppValidationResultListener(object :
                    PurchaseClient.InAppPurchaseValidationResultListener {
                    // Result messages are built but not output anywhere.
                    override fun onFailure(error: String, throwable: Throwable?) {
                        "[PurchaseConnector]: Validation fail: $error"
                    }

                    override fun onResponse(p0: Map<String, InAppPurchaseValidationResult>?) {
                        // The messages treat in-app result keys as purchase tokens, while
                        // subscription result keys are treated as IDs.
                        p0?.forEach {  (key, response) ->
                            if (response.success) {
                                "[PurchaseConnector]: Product with Purchase Token $key was validated successfully, purchase: ${response.productPurchase}"
                            } else {
                                "[PurchaseConnector]: Subscription with Purchase Token $key wasn't validated successfully, failureData: ${response.failureData}"
                            }
                        }
                    }
                })
                .build()
            // The flag is set only after this call returns without throwing.
            purchaseConnector.startObservingTransactions()
            observed = true
        }
    }

}
