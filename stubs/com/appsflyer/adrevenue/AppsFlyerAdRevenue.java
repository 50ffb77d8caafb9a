// Stand-in for AppsFlyer's ad-revenue module (not served): logs the ad revenue it is given, where
// the SDK would send it to AppsFlyer.
package com.appsflyer.adrevenue;

import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    private AppsFlyerAdRevenue() {
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                    Currency currency, Double revenue, Map<String, String> nonMandatory) {
        Log.i("AppsFlyerAdRevenue", monetizationNetwork + " (" + mediationNetwork + ") " + revenue + " "
                + currency.getCurrencyCode() + " " + nonMandatory);
    }
}
