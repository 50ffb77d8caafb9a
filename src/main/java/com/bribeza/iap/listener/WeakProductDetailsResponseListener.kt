/*
 * Forwards product details responses to a listener held only weakly, so whoever keeps this wrapper
 * does not keep the listener alive. Once the listener has been garbage collected, responses are
 * dropped silently.
 */
package com.bribeza.iap.listener

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import java.lang.ref.WeakReference

class WeakProductDetailsResponseListener(listener: ProductDetailsResponseListener?) :
    ProductDetailsResponseListener {
    private val mRef: WeakReference<ProductDetailsResponseListener>?

    init {
        // A null listener gives a null reference, so every response is ignored.
        mRef = if (listener != null) WeakReference<ProductDetailsResponseListener>(listener) else null
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>) {
        if (mRef != null) {
            // Once the listener is collected, get() returns null and nothing is forwarded.
            val listener = mRef.get()
            listener?.onProductDetailsResponse(billingResult, productDetails)
        }
    }
}
