// Stand-in for AppsFlyer's ad-revenue module (not served): the mediation network of a revenue event.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob
}
