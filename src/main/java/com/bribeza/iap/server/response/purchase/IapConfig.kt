/*
 * Gson fills openAfTransactionObserve from open_af_transaction_observe; it defaults to true.
 */
package com.bribeza.iap.server.response.purchase

import com.google.gson.annotations.SerializedName

data class IapConfig(
    @SerializedName("open_af_transaction_observe")
    val openAfTransactionObserve: Boolean = true
)
