// Watches the app's activities once per process: keeps ActivityUtils' top activity and tells the
// listener (may be null) when the app goes to the foreground or the background.
package com.bribeza.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bribeza.base.base.BaseActivity;

public final class AppUtils {
    /**
     * Set once, so the callbacks are registered once per process however often init runs; later
     * calls can only replace the listener.
     */
    private static boolean registered;
    /**
     * Counts activities started and not yet stopped. Example: A starts (1, foreground), B starts
     * (2), A stops (1), B stops (0, background).
     */
    private static int started;
    private static ActivityUtils.ActivityStateListener listener;

    private AppUtils() {
    }

    public static synchronized void init(Context context, ActivityUtils.ActivityStateListener stateListener) {
        // A null stateListener keeps the one set earlier.
        if (stateListener != null) {
            listener = stateListener;
        }
        if (registered) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0 && listener != null) {
                    listener.onForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only BaseActivity instances become the top; resuming another activity leaves the
                // previous top in place.
                if (activity instanceof BaseActivity) {
                    ActivityUtils.setTopActivity((BaseActivity) activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0 && listener != null) {
                    listener.onBackground();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the top, so a later top set by
                // onActivityResumed is kept.
                if (activity == ActivityUtils.getTopActivity()) {
                    ActivityUtils.setTopActivity(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
