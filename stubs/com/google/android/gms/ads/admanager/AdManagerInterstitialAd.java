// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): an Ad Manager interstitial ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Loads through AdService by ad unit id alone, ignoring the context and request that Google Mobile
 * Ads uses.
 */
public class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            AdManagerInterstitialAdLoadCallback callback) {
        AdService.load(adUnitId, new AdService.LoadResult() {
            @Override
            public void onLoaded(ResponseInfo info) {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId, info));
            }

            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }
}
