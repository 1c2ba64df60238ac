/*
 * Converts between the server's time values and display text. Numbers go through format with a
 * pattern, and text is trimmed by removeSeconds or removeAllTimes. parse returns null on bad text,
 * so toMillis, isAm and the title helpers fall back instead of throwing. Each call builds a fresh
 * SimpleDateFormat with Locale.CHINA, so weekday names come out in Chinese and no formatter is
 * shared.
 */
package com.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss" text or milliseconds) and as the screens
 * show them.
 */
public class DateUtil {
    /**
     * The server's full pattern; its length, 19, is also how removeSeconds recognises full text.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Milliseconds or "yyyy-MM-dd HH:mm:ss" text as "yyyy-MM-dd HH:mm"; null gives "". */
    public static String formatTime(Object time) {
        return time instanceof Number ? format(((Number) time).longValue(), "yyyy-MM-dd HH:mm")
                : removeSeconds(time == null ? "" : time.toString());
    }

    /** Milliseconds or date-time text as "yyyy-MM-dd"; null gives "". */
    public static String formatDate(Object time) {
        return time instanceof Number ? format(((Number) time).longValue(), "yyyy-MM-dd")
                : removeAllTimes(time == null ? "" : time.toString());
    }

    /** "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm"; shorter text stays. */
    public static String removeSeconds(String time) {
        // Only text of exactly 19 characters is cut: "2024-03-07 09:05:30" gives "2024-03-07
        // 09:05", while "2024-03-07 09:05" stays.
        return time != null && time.length() == DATE_TIME.length() ? time.substring(0, 16) : time;
    }

    /** The date part of a date-time text. */
    public static String removeAllTimes(String time) {
        if (time == null) {
            return "";
        }
        // The first space ends the date: "2024-03-07 09:05:30" gives "2024-03-07"; text without a
        // space comes back whole.
        int space = time.indexOf(' ');
        return space < 0 ? time : time.substring(0, space);
    }

    public static Date parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Text in the pattern as milliseconds; text that does not parse gives 0. */
    public static long toMillis(String time, String pattern) {
        Date date = time == null ? null : parse(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** A length of time as "mm:ss", with the hours in front when there are any. */
    public static String formatDuration(long millis) {
        // 3 723 000 ms is 3723 s: 1 hour, 62 % 60 = 2 minutes and 3 seconds, giving "1:02:03".
        // Hours are not padded.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        String minutes = String.format(Locale.CHINA, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        return hours > 0 ? hours + ":" + minutes : minutes;
    }

    /** The time between two "yyyy-MM-dd HH:mm:ss" texts as minutes and seconds, e.g. "390分1秒". */
    public static String formatDuration(String start, String end) {
        // A text that does not parse counts as 0 here. From 10:00:00 to 16:30:01 is 23 401 s,
        // giving 390 minutes and 1 second; hours are not split out.
        long seconds = (toMillis(end, DATE_TIME) - toMillis(start, DATE_TIME)) / 1000;
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" text is before noon. */
    public static boolean isAm(String time) {
        Date date = time == null ? null : parse(time, DATE_TIME);
        // The hour is read back as "H" (0 to 23), so 11:59 gives true and 12:00 gives false; null
        // or unparsable text gives false.
        return date != null && Integer.parseInt(format(date.getTime(), "H")) < 12;
    }

    /** A "yyyy-MM-dd" day as the calendar header shows it, e.g. "2024年03月07日 星期四". */
    public static String formatFullDate(String day) {
        Date date = parse(day, "yyyy-MM-dd");
        // Text that does not parse is returned unchanged.
        return date == null ? day : new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA).format(date);
    }

    /** Whether the day is a fixed-date public festival (New Year, Labour Day, National Day). */
    public static boolean isFestival(int year, int month, int day) {
        // Only month and day are compared; year has no effect.
        return (month == 1 && day == 1) || (month == 5 && day == 1) || (month == 10 && day == 1);
    }

    /** The time left until a "yyyy-MM-dd HH:mm:ss" moment as days and hours, e.g. "2天3小时"; "0小时" once past. */
    public static String formatRemaining(String endTime) {
        // Whole hours by integer division, floored at 0: 51.5 hours left gives 51, shown as 2天3小时.
        long hours = Math.max(0, (toMillis(endTime, DATE_TIME) - System.currentTimeMillis()) / 3600000);
        return hours >= 24 ? hours / 24 + "天" + hours % 24 + "小时" : hours + "小时";
    }

    /** The month of a "yyyy-MM-dd" day as a short group label, e.g. "3月". */
    public static String getInitial(String day) {
        Date date = parse(day, "yyyy-MM-dd");
        // The month is not padded, so March gives "3月".
        return date == null ? "" : format(date.getTime(), "M") + "月";
    }

    /** A "yyyy-MM-dd" day as a group heading, e.g. "03月07日 星期四"; any other text stays as it is. */
    public static String formatTitle(String day) {
        Date date = day == null ? null : parse(day, "yyyy-MM-dd");
        return date == null ? day : new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(date);
    }
}
