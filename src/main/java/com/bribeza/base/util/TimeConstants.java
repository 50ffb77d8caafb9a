/*
 * Holds time-unit constants and a calendar-day comparison based on the default time zone.
 */
package com.bribeza.base.util;

import java.util.Calendar;

public class TimeConstants {
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * The int product 86,400,000 fits in an int before widening to long, so no overflow occurs.
     */
    public static final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
    public static final int SECONDS_PER_DAY = 60 * 60 * 24;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int MILLIS_PER_HOUR = SECONDS_PER_HOUR * MILLIS_PER_SECOND;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MILLIS_PER_MINUTE = SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
    public static final int MILLISECONDS_PER_SECOND = 1000;


    public static boolean isSameDay(long millis1, long millis2) {
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(millis1);
        int dayOfYear1 = date1.get(Calendar.DAY_OF_YEAR);
        int year1 = date1.get(Calendar.YEAR);

        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(millis2);
        int dayOfYear2 = date2.get(Calendar.DAY_OF_YEAR);
        int year2 = date2.get(Calendar.YEAR);
        // Both year and day of year must match in the default time zone, e.g. 23:59 and 00:01 on
        // the next day count as different days.
        return year1 == year2 && dayOfYear2 == dayOfYear1;
    }
}
