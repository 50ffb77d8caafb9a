/*
 * Holds time-unit constants and a same-day check that compares calendar fields in the device's
 * default time zone and locale.
 */
package com.bribeza.base.utils;

import java.util.Calendar;

public class DateUtils {

    /**
     * 1440 minutes × 60 × 1000 gives 86,400,000 ms, and the L suffix makes the final product a
     * long.
     */
    public static final long MILLIS_PER_DAY = 1440*60*1000L;

    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    public static final int MILLIS_PER_HOUR = 60 * 60 * 1000;

    public static final int SECONDS_PER_HOUR = 60 * 60;

    public static final int MILLIS_PER_MINUTE = 60 * 1000;

    public static final int SECONDS_PER_MINUTE = 60;

    public static final int MILLIS_PER_SECOND = 1000;

    public static final int SECOND_IN_MILLIS = 1000;

    /**
     * Judge whether or not two timestamps belong to a same day
     * @param time1     Timestamp
     * @param time2     Timestamp 2
     */
    public static boolean isSameDay(long time1, long time2) {
        // One Calendar is reused, so the fields of time1 are read before time2 overwrites it. Both
        // year and day-of-year must match, so 23:59 and 00:01 on consecutive dates are different
        // days.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time1);
        int day1 = c.get(Calendar.DAY_OF_YEAR);
        int year1 = c.get(Calendar.YEAR);

        c.setTimeInMillis(time2);
        int day2 = c.get(Calendar.DAY_OF_YEAR);
        int year2 = c.get(Calendar.YEAR);
        return year2 == year1 && day2 == day1;
    }
}
