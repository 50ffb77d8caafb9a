/*
 * Every level defaults its parts, so an empty construction gives both places three empty product
 * lists each, never null; a place's PurchasePageBean holds one PurchaseList per case. ComboInfo
 * stands apart, with both fields empty by default.
 */
package com.bribeza.iap.server.response.purchase

/** The products shown on the purchase page and in the pop-up, as the asset and /api/subscription/cfg give them. */
class PurchaseConfigResponse(
    val purchasePageBean: PurchasePageBean = PurchasePageBean(),
    val popUpBean: PurchasePageBean = PurchasePageBean()
)

/** The product lists of one place: by default, on holidays, for new users. */
class PurchasePageBean(
    val default: PurchaseList = PurchaseList(),
    val holiday: PurchaseList = PurchaseList(),
    val newUser: PurchaseList = PurchaseList()
)

class PurchaseList(val purchaseList: List<PurchaseItem> = emptyList())

/** One product: its Play id and its kind ("lifetime" for a one-time product kept for life). */
class PurchaseItem(val type: String = "", val productId: String = "")

/** A promotion and the user's group in it, for the funnel report. */
class ComboInfo(val promotionName: String = "", val groupIndex: String = "")
