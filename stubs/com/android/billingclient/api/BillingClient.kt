// Stand-in for Play Billing (not served): the billing client that the in-app purchase library
// drives, with its parameters, listeners and results, only the members the app calls. Answers come
// on the main thread, as Play's do. It lists product details for the ids asked, priced from the
// id. It answers unpaid: no purchase is owned, and a launched flow ends as the user cancelling it,
// unless a test's own call (addPurchase) has paid for that product; then the flow delivers the
// purchase, and queries list it until it is consumed.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

class BillingClient private constructor(
    private val packageName: String,
    private val listener: PurchasesUpdatedListener?
) {
    annotation class BillingResponseCode {
        companion object {
            const val SERVICE_TIMEOUT = -3
            const val FEATURE_NOT_SUPPORTED = -2
            const val SERVICE_DISCONNECTED = -1
            const val OK = 0
            const val USER_CANCELED = 1
            const val SERVICE_UNAVAILABLE = 2
            const val BILLING_UNAVAILABLE = 3
            const val ITEM_UNAVAILABLE = 4
            const val DEVELOPER_ERROR = 5
            const val ERROR = 6
            const val ITEM_ALREADY_OWNED = 7
            const val ITEM_NOT_OWNED = 8
        }
    }

    annotation class ProductType {
        companion object {
            const val INAPP = "inapp"
            const val SUBS = "subs"
        }
    }

    annotation class FeatureType {
        companion object {
            const val SUBSCRIPTIONS = "subscriptions"
        }
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * Builds with no checks here; Play's build throws when pending purchases were not enabled.
         */
        fun build() = BillingClient(context.packageName, listener)
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Ready at once, and setup always reports OK with no service to bind; unlike Play, setup
        // never fails and onBillingServiceDisconnected is never called.
        isReady = true
        post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    /**
     * A fixed answer here: subscriptions are supported and all else is not; Play asks the device's
     * store.
     */
    fun isFeatureSupported(feature: String): BillingResult = result(
        if (feature == FeatureType.SUBSCRIPTIONS) BillingResponseCode.OK else BillingResponseCode.FEATURE_NOT_SUPPORTED
    )

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // Any id yields details here, whatever its type; Play lists only products set up for the
        // app and leaves unknown ids out.
        val details = params.productList.map { ProductDetails.of(it.productId, it.productType) }.toMutableList()
        post { listener.onProductDetailsResponse(result(BillingResponseCode.OK), details) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        // No check of isReady here; Play answers SERVICE_DISCONNECTED before a connection is set
        // up.
        val purchases = synchronized(owned) { owned.filter { it.type == params.productType }.toMutableList() }
        post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases) }
    }

    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        // Only purchases still owned are listed here, so a consumed one drops out; Play's history
        // keeps the latest purchase of each product even once consumed.
        val records = synchronized(owned) {
            owned.filter { it.type == params.productType }.map { PurchaseHistoryRecord(it.originalJson) }.toMutableList()
        }
        post { listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records) }
    }

    /** The flow opens (OK); its end reaches the purchases-updated listener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // No purchase screen opens here, the activity and offer token go unread, only the first
        // product counts, and an empty list throws NoSuchElementException. Play shows its purchase
        // sheet and reports ITEM_ALREADY_OWNED for an in-app product still owned, where here each
        // paid flow adds another owned purchase.
        val details = params.productDetailsParamsList.first().productDetails
        post {
            val purchase = synchronized(owned) {
                if (paid.remove(details.productId)) Purchase.paid(packageName, details).also { owned.add(it) } else null
            }
            if (purchase == null) {
                listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "the user cancelled the purchase"), null)
            } else {
                listener?.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase))
            }
        }
        return result(BillingResponseCode.OK)
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val consumed = synchronized(owned) { owned.removeAll { it.purchaseToken == params.purchaseToken } }
        post { listener.onConsumeResponse(result(ownedCode(consumed)), params.purchaseToken) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val found = synchronized(owned) {
            val index = owned.indexOfFirst { it.purchaseToken == params.purchaseToken }
            if (index >= 0) owned[index] = owned[index].acknowledged()
            index >= 0
        }
        post { listener.onAcknowledgePurchaseResponse(result(ownedCode(found))) }
    }

    private fun ownedCode(owned: Boolean) = if (owned) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED

    private fun result(code: Int, message: String = "") = BillingResult(code, message)

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        /** Product ids that a test has paid for, each for one flow; then the purchases owned. */
        private val paid = mutableListOf<String>()
        private val owned = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the user pays in the next flow launched for productId. */
        @JvmStatic
        fun addPurchase(productId: String) {
            synchronized(owned) { paid.add(productId) }
        }
    }
}

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String)

/** A purchase as Play keeps it: its JSON. */
class Purchase(val originalJson: String) {
    /**
     * Play's Purchase takes this JSON together with a signature; here the JSON alone.
     */
    private val json = JSONObject(originalJson)
    val orderId: String get() = json.getString("orderId")
    val packageName: String get() = json.getString("packageName")
    val purchaseToken: String get() = json.getString("purchaseToken")
    val purchaseState: Int get() = json.getInt("purchaseState")
    val isAcknowledged: Boolean get() = json.getBoolean("acknowledged")
    val products: List<String>
        get() = json.getJSONArray("productIds").let { ids -> List(ids.length()) { ids.getString(it) } }
    internal val type: String get() = json.getString("productType")

    internal fun acknowledged() = Purchase(JSONObject(originalJson).put("acknowledged", true).toString())

    annotation class PurchaseState {
        companion object {
            const val UNSPECIFIED_STATE = 0
            const val PURCHASED = 1
            const val PENDING = 2
        }
    }

    internal companion object {
        fun paid(packageName: String, details: ProductDetails) = Purchase(
            JSONObject()
                .put("orderId", "GPA." + List(4) { Random.nextInt(10_000) }.joinToString("-") { "%04d".format(it) })
                .put("packageName", packageName)
                .put("productIds", JSONArray().put(details.productId))
                .put("productType", details.productType)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", PurchaseState.PURCHASED)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false)
                .toString()
        )
    }
}

class PurchaseHistoryRecord(val originalJson: String)

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String
    )

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String
    )

    internal companion object {
        /** One offer whose price comes from the id: 0.99 to 19.99 US dollars. */
        fun of(productId: String, productType: String): ProductDetails {
            val micros = (99L + 100L * Math.floorMod(productId.hashCode(), 20)) * 10_000L
            val formatted = String.format(Locale.US, "$%.2f", micros / 1_000_000.0)
            return if (productType == BillingClient.ProductType.SUBS) {
                val phase = PricingPhase(formatted, micros, "USD")
                ProductDetails(productId, productType, null,
                    listOf(SubscriptionOfferDetails("offer-$productId", PricingPhases(listOf(phase)))))
            } else {
                ProductDetails(productId, productType, OneTimePurchaseOfferDetails(formatted, micros, "USD"), null)
            }
        }
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            fun build() = ProductDetailsParams(requireNotNull(productDetails) { "productDetails is required" }, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        /**
         * Accepts an empty list here; Play's build throws for it.
         */
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            /**
             * Id and type that were never set are accepted here as empty strings; Play's build
             * throws when either is missing.
             */
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchaseHistoryParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, records: MutableList<PurchaseHistoryRecord>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
