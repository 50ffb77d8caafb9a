/*
 * Copies the constructor's arguments into properties named product_id, iap_token, order_id and
 * type beside price; entrance can be set after construction and is null otherwise.
 */
package com.bribeza.iap.server.request

import com.bribeza.networklibrary.http.librequest.BaseRequest

/** The body of /pay/gp: one Play order to verify. type is 0 for a subscription, 1 for a one-time product. */
class VerifySubRequest(
    productId: String,
    purchaseToken: String,
    val price: String,
    gpOrderId: String,
    productType: Int
) : BaseRequest() {
    val product_id: String = productId
    val iap_token: String = purchaseToken
    val order_id: String = gpOrderId
    val type: Int = productType

    /** The purchase page's source, when a page is open. */
    var entrance: String? = null
}
