/*
 * Loads rewarded interstitial ads for one unit as a BaseAdPlatform. doLoad hands off to the inner
 * Loader. The Loader skips the request when a load is in flight or an ad is already cached for the
 * unit; otherwise it creates a new holder, generates a UUID cache id, marks the unit loading and
 * starts the SDK load. On success the ad is wrapped in a RewardedInterstitialAdWrapper and handed
 * to the load listener, and the holder then receives the ad and cache id and the loading state is
 * cleared. On failure the loading state is cleared and the error goes to the listener.
 */
package com.telsavio.telsavio.ad.platform.admob.reward.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.AdLoadListener;

import java.util.UUID;

/**
 * admob 激励 插屏 广告加载平台
 */
public class RewardedInterstitialPlatform extends BaseAdPlatform {

    private Loader loader = new Loader();

    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void doLoad(@NonNull Context context, final AdLoadListener loadListener, String adScenes) {
        // The unit id comes from the platform's own state, not from the caller.
        loader.loadAd(context, adScenes, getAdUnitId(), loadListener);
    }

    private class Loader {
        /**
         * 加载广告
         *
         * @param context    上下文
         * @param adScenes   广告场景
         * @param adUnitId   广告id
         * @param adListener 广告加载监听
         */
        private void loadAd(
                @NonNull final Context context, final String adScenes,
                final String adUnitId, @NonNull final AdLoadListener adListener) {
            // An empty unit id returns without calling the listener.
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            try {
                if (RewardedInterstitialCache.isLoading(adUnitId)) {// 如果广告id对应的广告,正在加载中,那么就暂且不进行任何处理操作
                    new StringBuilder().append("admob reward is loading==").append(getAdPlatformType()).append(" ;;").append(adUnitId);
                    return;
                }
                // When an ad is already cached, the request returns without calling the listener,
                // and the ad stays cached until release removes its holder.
                if (RewardedInterstitialCache.isLoaded(adUnitId)) {
                    new StringBuilder().append("admob reward is loaded==").append(getAdPlatformType()).append(" ;;").append(adUnitId);
                    return;
                }

                // The id is generated before loading so the callbacks and the wrapper share it,
                // but it reaches the holder only on success; until then the holder's cache id is
                // null.
                final String adCacheId = UUID.randomUUID().toString();//  不会存在广告id一样,导致的缓存取问题,加载成功后,就赋上
                // createHolder must come before setLoadState, which does nothing when the unit has
                // no holder.
                final RewardedInterstitialHolder holder = RewardedInterstitialCache.createHolder(adUnitId);//初始化参数
                RewardedInterstitialCache.setLoadState(adUnitId, true, System.currentTimeMillis());

                RewardedInterstitialAdLoadCallback adaLoadCallBack = new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
                        new StringBuilder().append("admob loaded successful ==").append(getAdPlatformType()).append(" ;;").append(adUnitId);
                        // The listener is notified before the holder is updated, so during its
                        // onAdLoaded the cache still reports the unit as loading and not loaded.
                        notifyLoaded(context, adScenes, interstitialAd, adCacheId, adListener);

                        // 加载成功将广告缓存起来
                        holder.setAd(interstitialAd);
                        holder.setAdCacheId(adCacheId);
                        // Clearing the loading flag and stamping time 0 leaves isLoading false
                        // from here on.
                        RewardedInterstitialCache.setLoadState(adUnitId, false, 0);
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        new StringBuilder().append("admob loaded failed ==").append(getAdPlatformType()).append(" ;;").append(adUnitId)
                                .append(";;errorCode=").append(loadAdError.getMessage())
                                .append(";;;;domain==").append(loadAdError.getDomain());

                        // The loading state is cleared so a retry can start at once; the holder
                        // stays registered with no ad, so isLoaded remains false.
                        RewardedInterstitialCache.setLoadState(adUnitId, false, 0);
                        if (adListener != null) {
                            adListener.onAdLoadFailed(context, getAdPlatformType(), getAdUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                        }
                        if (loadAdError.getResponseInfo() != null) {
                            loadAdError.getResponseInfo().getResponseId();
                        }
                        loadAdError.getCode();
                        AdActionReport.INSTANCE.getERROR_CODE_NO_FILL();
                    }
                };
                new StringBuilder().append("admob start load==").append(getAdPlatformType()).append(" ;;").append(adUnitId);
                // The callbacks write the ad into the holder captured here, while setLoadState
                // acts on whichever holder the cache has for the unit when the callback runs.
                holder.load(context, adUnitId, new AdRequest.Builder().build(), adaLoadCallBack);//去加载广告

            } catch (Exception e) {
                // Any exception while starting the load is printed and swallowed without a
                // listener callback, and a loading flag already set expires after 10 seconds.
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 通知广告已经加载的数据
     *
     * @param context    上下文
     * @param adScenes   场景
     * @param ad         广告数据
     * @param adCacheId  缓存id
     * @param adListener 监听
     */
    private void notifyLoaded(final Context context, final String adScenes, final RewardedInterstitialAd ad, final String adCacheId, AdLoadListener adListener) {
        // A null ad ends here without notifying the listener.
        if (ad == null) {
            return;
        }
        RewardedInterstitialAdWrapper adWrapper = new RewardedInterstitialAdWrapper();
        ///1.基础参数设置
        adWrapper.initAd(ad, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
        ///2.被识别的深度渠道模式
        ///3.被转化的渠道模式
        ///4.渠道
        ///5.设置广告缓存id
        adWrapper.setAdCacheId(adCacheId);


        if (adListener != null) {
            // The listener receives the wrapper together with the platform type and weight.
            adListener.onAdLoaded(context, adWrapper, getAdPlatformType(), getAdPlatformWeight());
        }
    }
}
