/*
 * init keeps the application context rather than the one given, so the static field never holds an
 * Activity; a later init replaces it.
 */
package strategy;

import android.content.Context;

/**
 * Keeps the application context for the banner placements.
 */
public class AdStrategyContextHolder {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
