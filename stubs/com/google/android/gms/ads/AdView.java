// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a banner view; its load answers on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Loads with no ad size and even a null unit id, where the real loadAd throws
        // IllegalStateException unless both are set first.
        loading = true;
        AdService.load(adUnitId, new AdService.LoadResult() {
            @Override
            public void onLoaded(ResponseInfo info) {
                loading = false;
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onFailed(LoadAdError error) {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
