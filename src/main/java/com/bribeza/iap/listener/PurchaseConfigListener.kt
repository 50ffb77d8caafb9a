/*
 * Being a fun interface, it can be passed as a Kotlin lambda.
 */
package com.bribeza.iap.listener

/** Told of each purchase config fetched from the server. */
fun interface PurchaseConfigListener<T> {
    fun onPurchaseConfig(config: T)
}
