// Stand-in for AppsFlyer's purchase connector (not served): the validation results its listeners
// receive, with the members the in-app purchase library reads.
package com.appsflyer.internal.models

/**
 * Payloads are untyped here; the AppsFlyer connector gives them its own model types.
 */
class SubscriptionValidationResult(val success: Boolean, val subscriptionPurchase: Any?, val failureData: Any?)

class InAppPurchaseValidationResult(val success: Boolean, val productPurchase: Any?, val failureData: Any?)
