/*
 * Reads the device clock and calendar in the default time zone for the current moment, day, month
 * and quarter.
 */
package com.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today and now, as the text and numbers the forms and statistics use.
 */
public class DateUtils {
    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentFormatStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The last second of today, "yyyy-MM-dd 23:59:59". */
    public static String endOfDay() {
        return getToday() + " 23:59:59";
    }

    /** This month, 1 to 12. */
    public static int getCurrentMonth() {
        // Calendar months count from 0, so 1 is added.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** This quarter, 1 to 4. */
    public static int getCurrentQuarter() {
        // Months 1 to 3 give 1 and 4 to 6 give 2; for November, (11 + 2) / 3 = 4.
        return (getCurrentMonth() + 2) / 3;
    }
}
