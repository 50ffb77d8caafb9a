// Stand-in for AppsFlyer's ad-revenue module (not served): the ad formats of a revenue event.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    BANNER, INTERSTITIAL, NATIVE, REWARDED
}
