/*
 * Gates every analytics event behind a static switch and forwards accepted events to the app's
 * Firebase Analytics instance. It also derives a 1-based day number from a first-open timestamp
 * stored in CacheStorage. The day number counts local calendar midnights rather than raw 24-hour
 * spans.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bribeza.cache.storage.CacheStorage;

import java.util.Calendar;

public class AdAnalyticsReporter {
    /** Milliseconds in one day. */
    public static final long DAY_IN_MILLIS = 86400000L;
    public static String KEY_FIRST_OPEN_TS = "sp_key_home_first_open_date";
    public static final String density = "base_params_cnl";
    /**
     * Java starts this as false, so every event logged before a caller sets it is dropped, not
     * queued.
     */
    public static boolean enabled;
    /**
     * Returns local midnight at the start of the day after paramLong. Fields 11 to 14 are
     * HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
     */
    private static long startOfDayAfter(long paramLong) {
        Calendar localCalendar1 = Calendar.getInstance();
        localCalendar1.setTimeInMillis(paramLong);
        Calendar localCalendar2 = nextDay(localCalendar1);
        localCalendar2.set(11, 0);
        localCalendar2.set(12, 0);
        localCalendar2.set(13, 0);
        localCalendar2.set(14, 0);
        return localCalendar2.getTimeInMillis();
    }

    /**
     * Changes and returns the Calendar it is given; startOfDayAfter relies on this and keeps using
     * the same object.
     */
    private static Calendar nextDay(Calendar paramCalendar) {
        // Field 6 is DAY_OF_YEAR. The lenient Calendar rolls 31 December over into the next year.
        paramCalendar.set(6, 1 + paramCalendar.get(6));
        return paramCalendar;
    }

    /**
     * Day index since first open, 1 when no date is stored. Example: first open Monday 10:00, now
     * Wednesday 09:00. That is 1 day 9 h after Tuesday midnight, so l is 2. The result is l + 1
     * when the util check is false.
     */
    public static int daysSinceFirstOpen() {
        long long1 = CacheStorage.getLong(KEY_FIRST_OPEN_TS, -1L);
        if (long1 == -1L) {
            return 1;
        }
        long now = System.currentTimeMillis();

        // If now is still before the next midnight, the difference is negative but under one day.
        // Integer division truncates it to 0, so l is 1. Example: first open Monday 10:00, now
        // Monday 15:00 gives -9 h and l = 1.
        int l = (int) ((now - startOfDayAfter(long1)) / DAY_IN_MILLIS) + 1;
        if (com.bribeza.base.utils.DateUtils.isSameDay(long1, now))
            return l;
        else return l + 1;
    }

    /**
     * Events are sent only after enabled is set and only with a non-null context.
     */
    public static void logEvent(Context context,String eventMessage,Bundle mBundle) {
        if (!enabled||null==context){
            return;
        }
        // The application context goes to the analytics singleton, so a passed Activity is not the
        // one handed over.
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(eventMessage,mBundle);
    }
}
