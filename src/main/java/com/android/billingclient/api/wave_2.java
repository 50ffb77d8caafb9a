// Play Billing marker annotation placed on Israel_2 and its builder.
package com.android.billingclient.api;

@interface wave_2 {
}
