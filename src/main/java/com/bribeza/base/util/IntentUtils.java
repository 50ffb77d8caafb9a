// Starts an activity only when something can handle the intent, reporting whether it started.
package com.bribeza.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean startActivitySafely(Activity activity, Intent intent) {
        // Null arguments or a finishing activity give false without trying the start.
        if (activity == null || intent == null || activity.isFinishing()) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
