// Play Billing client that owns the Buddhist_2 thread factory; no members are used here.
package com.android.billingclient.api;

/**
 * The class declares no members, so it holds no state of its own.
 */
class study_2 {
}
