/*
 * Wraps android.os.Trace so it can be called on any API level. Below API 18 (JELLY_BEAN_MR2),
 * where Trace is unavailable, both methods do nothing, so callers must still pair begin with end.
 */
package coated;

import android.os.Build;
import android.os.Trace;

/**
 * Util class for tracing using Systrace.
 */
public final class Tracing {

    private Tracing() {
        // no-op
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    public static void beginTrace(String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(tag);
        }
    }
}
