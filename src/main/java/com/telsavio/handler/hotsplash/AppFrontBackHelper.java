/*
 * Counts the activities of the whole Application that are started and not yet stopped, to tell
 * when the app comes to the foreground (count 0 to 1) or goes to the background (1 to 0), and
 * tells one FrontBackListener of each change. On the way to the background it also checks
 * HotSplashHelper's interstitial and click state, and it reports at most one ad click per show
 * through HotSplashHelper's stored listener. register and unregister act on one shared callback
 * object, so unregister removes exactly what register added.
 */
package com.telsavio.handler.hotsplash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;
import com.telsavio.handler.base.AdClickBean;

/**
 * Watches every activity of the app to detect it going to the foreground or background.
 */
public class AppFrontBackHelper {
    /**
     * Only one listener is held; a later register call replaces it.
     */
    private static FrontBackListener listener;
    /**
     * True when the most recently started activity is the AdMob AdActivity.
     */
    private static boolean adActivityShown;
    public interface FrontBackListener {
        void onFront(final Activity activity);

        void onBack();
    }

    /**
     * One anonymous instance holds the counter, so the count belongs to this callback object and
     * not to any single activity.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Number of started, not yet stopped activities. 0 to 1 means the app came to the front,
        // and 1 to 0 means it went to the back.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count rises before the check, so only the step from none to one fires onFront.
            // Switching from A to B starts B (count 2) before stopping A, so the count never reads
            // 1 again and nothing fires.
            startedCount++;
            if (startedCount == 1) {
                if (listener != null) {
                    listener.onFront(activity);
                }
            }
            // Overwritten on every start, so it reflects only the latest started activity;
            // starting any other activity after the ad clears it.
            if (activity instanceof AdActivity) {
                adActivityShown = true;
            } else {
                adActivityShown = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The count falls first, so 0 means the last started activity has just stopped and the
            // app is in the background.
            startedCount--;
            if (startedCount == 0) {
                // Leaving the app while a full-screen ad is up counts as a click on that ad. It is
                // reported once and the flag is set at once.
                if (shouldReportClick()) {
                    // getClickBean never returns null, so the getters are safe to call here.
                    AdClickBean clickBean = HotSplashHelper.getClickBean();
                    // Marked before the listener runs, so even if the listener throws, this ad is
                    // not reported again; only setInterstitialAdShowStatus clears the mark.
                    HotSplashHelper.markSplashShown();
                    // With no stored listener the click is marked as reported but goes nowhere.
                    if (HotSplashHelper.getClickListener() != null) {
                        HotSplashHelper.getClickListener().onAdClicked(clickBean.getAdCacheId(),
                                clickBean.getAdPlatformType(),
                                clickBean.getAdUnitId());
                    }
                }
                // onBack runs after the click handling, whether or not a click was reported.
                if (listener != null) {
                    listener.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Removes the shared callback object but keeps the stored listener and the counter, so a later
     * register resumes from the old count.
     */
    public static void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void register(Application application, FrontBackListener listener1) {
        // The listener is stored before the callbacks are added, so the first start event already
        // finds it.
        listener = listener1;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Requires all three: an interstitial shown, the ad activity on top, and no click reported
     * yet.
     */
    private static boolean shouldReportClick() {
        // 得有插屏广告正在展示
        if (!HotSplashHelper.isInterstitialAdShown()) {
            return false;
        }
        // 得是全屏广告，有广告activity才有效
        if (!adActivityShown) {
            return false;
        }
        // 一次广告点击分发了 onStart onStop，所以上报过一次后直接屏蔽
        if (HotSplashHelper.clickReported) {
            return false;
        }
        // All three checks passed, e.g. interstitial marked shown, AdActivity started last and no
        // report yet gives true.
        return true;
    }
}
