// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): the ad service behind
// the stand-in's loads and shows. A load answers on the main thread with an ad built from its unit id, or
// with the no-fill error for a unit id marked empty; a show runs the full-screen callbacks in order.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdService {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DOMAIN = "com.google.android.gms.ads";
    private static final Set<String> EMPTY_UNITS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger RESPONSES = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdService() {
    }

    /** Marks a unit id as having no ads to serve (its loads fail with the no-fill code), or clears the mark. */
    public static void setNoFill(String unitId, boolean empty) {
        if (empty) {
            EMPTY_UNITS.add(unitId);
        } else {
            EMPTY_UNITS.remove(unitId);
        }
    }

    public interface LoadResult {
        void onLoaded(ResponseInfo info);

        void onFailed(LoadAdError error);
    }

    /** Answers a load for the unit on the main thread. */
    public static void load(String unitId, LoadResult result) {
        final ResponseInfo info = new ResponseInfo("resp-" + RESPONSES.incrementAndGet() + "-" + unitId,
                "com.google.ads.mediation.admob.AdMobAdapter");
        MAIN.post(() -> {
            if (unitId == null || unitId.isEmpty() || EMPTY_UNITS.contains(unitId)) {
                result.onFailed(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN, null, info));
            } else {
                result.onLoaded(info);
            }
        });
    }

    /** The paid value of one impression of the unit, in micros of USD, derived from the unit id. */
    public static AdValue valueOf(String unitId) {
        return new AdValue(1 /* estimated */, "USD", (Math.abs(unitId.hashCode()) % 1000 + 1) * 100L);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** One full-screen ad: shows once, running shown, impression, paid event, reward (if any), dismissed. */
    public abstract static class FullScreenAd {
        private final String unitId;
        private final ResponseInfo responseInfo;
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;
        private boolean shown;

        protected FullScreenAd(String unitId, ResponseInfo responseInfo) {
            this.unitId = unitId;
            this.responseInfo = responseInfo;
        }

        public String getAdUnitId() {
            return unitId;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            fullScreenContentCallback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            onPaidEventListener = listener;
        }

        protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
            final boolean again = shown;
            shown = true;
            // Every callback runs back to back in one main-thread task with nothing on screen;
            // with Google Mobile Ads the ad stays up, dismissal waits for the user to close it,
            // and a reward comes only once earned.
            MAIN.post(() -> {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (again || activity == null) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(again ? 1 : 0,
                                again ? "The ad has already been shown." : "The activity is null.", DOMAIN));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(valueOf(unitId));
                }
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(new RewardItemImpl());
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }

    /**
     * Has no type or amount here; the Google Mobile Ads RewardItem reports both.
     */
    private static final class RewardItemImpl implements com.google.android.gms.ads.rewarded.RewardItem {
    }
}
