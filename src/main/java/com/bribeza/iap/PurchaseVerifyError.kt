/*
 * Pairs each verification outcome with a fixed int code, SUCCESS being 0.
 */
package com.bribeza.iap

/** What the purchase verification at the server gave, as handed to PayListener.onServerVerifyPurchase. */
enum class PurchaseVerifyError(val value: Int) {
    SUCCESS(0),
    PRODUCT_NULL(1),
    IAP_TOKEN_ERROR(2),
    NO_NETWORK(3),
    ERROR(4)
}
