// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a RewardedInterstitialAd ad; its show grants the reward.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Loads through AdService by ad unit id alone, ignoring the context and request, both of which
 * Google Mobile Ads uses.
 */
public class RewardedInterstitialAd extends AdService.FullScreenAd {
    private RewardedInterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        AdService.load(adUnitId, new AdService.LoadResult() {
            @Override
            public void onLoaded(ResponseInfo info) {
                callback.onAdLoaded(new RewardedInterstitialAd(adUnitId, info));
            }

            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showAd(activity, rewardListener);
    }
}
