package com.cyberia.selftravel.log;

import android.content.Context;

import java.util.Locale;

/**
 * Formats play positions and durations given in seconds.
 */
public class TimeFormatter {

    /** "mm:ss" below an hour, "h:mm:ss" from an hour on; 75 gives "01:15". */
    public static String format(Context context, long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String formatDuration(Context context, long seconds) {
        return format(context, seconds);
    }
}
