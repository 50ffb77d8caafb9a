// Stand-in for Play Billing Library: SkuDetails, product details read from a JSON string, only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;

    /** Throws JSONException when the string is not a JSON object. */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // This only parses; Play's SkuDetails also throws IllegalArgumentException when productId
        // or type is empty.
        new JSONObject(jsonSkuDetails);
        this.originalJson = jsonSkuDetails;
    }
}
