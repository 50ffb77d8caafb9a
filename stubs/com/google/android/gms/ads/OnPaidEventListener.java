// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): told of an impression's paid value.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
