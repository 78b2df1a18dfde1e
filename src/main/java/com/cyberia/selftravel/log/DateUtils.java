package com.cyberia.selftravel.log;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes them: days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** A day as "yyyy-MM-dd". */
    public static String format(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    /** "" for a null date. */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String format(Time time, String pattern) {
        return format(time.toMillis(false), pattern);
    }

    /** A stored time or day string shown in another pattern; "" when it cannot be read. */
    public static String formatTime(String time, String pattern) {
        Date date = toDate(time);
        return date == null ? "" : format(date, pattern);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd" as the start of that day; null when
     * the text is empty or matches neither.
     */
    public static Date toDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /** Milliseconds of a stored time or day; 0 when it cannot be read. */
    public static long toMillis(String text) {
        Date date = toDate(text);
        return date == null ? 0 : date.getTime();
    }

    public static long parseTime(String text) {
        return toMillis(text);
    }

    public static long parseToMillis(String text) {
        return toMillis(text);
    }

    /** True for a real day written as "yyyy-MM-dd" ("2015-02-30" is not). */
    public static boolean isValidDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The stored time or day as a Time; the current time when it cannot be read. */
    public static Time toTime(String text) {
        Time time = new Time();
        Date date = toDate(text);
        if (date == null) {
            time.setToNow();
        } else {
            time.set(date.getTime());
        }
        return time;
    }

    public static Time parse(String text) {
        return toTime(text);
    }

    /** The day "days" after a "yyyy-MM-dd" day, e.g. addDays("2015-01-31", 1) is "2015-02-01". */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime());
    }

    /** Whole days from "from" to "to" by calendar day, e.g. 2015-01-01 to 2015-01-03 gives 2. */
    public static int daysBetween(String to, String from) {
        return (int) Math.round((double) (startOfDay(toMillis(to)) - startOfDay(toMillis(from))) / DAY_MS);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
