/*
 * Skips the start silently when the activity is finishing or destroyed, so the caller gets no sign
 * that the screen did not open.
 */
package com.telsavio.telsavio.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen from an activity that may already be closing (the app's hot start calls it as
 * the app comes back to the front).
 */
public class ActivityUtil {
    public static void startActivity(Activity activity, Intent intent) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startActivity(intent);
    }
}
