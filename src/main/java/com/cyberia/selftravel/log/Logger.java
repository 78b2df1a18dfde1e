/*
 * Writes to Android's log under one tag at debug, info, warn and error levels, and the other names
 * forward to these. Every message passes through format, which leaves a message without arguments
 * as written, so a literal '%' prints as is.
 */
package com.cyberia.selftravel.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * 日志工具: messages are String.format patterns, formatted only when arguments are given.
 */
public class Logger {
    /**
     * One tag for every entry, so filtering logcat by it shows all of the app's output.
     */
    public static final String TAG = "SelfTravel";

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void d(String format, Object... args) {
        debug(format, args);
    }

    public static void log(String format, Object... args) {
        debug(format, args);
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        warn(format, args);
    }

    public static void warnFormat(String format, Object... args) {
        warn(format, args);
    }

    public static void error(Throwable tr, String format, Object... args) {
        // The throwable goes in as Log.e's third argument, so its stack trace follows the message.
        Log.e(TAG, format(format, args), tr);
    }

    public static void e(Throwable tr, String format, Object... args) {
        error(tr, format, args);
    }

    public static void logError(Throwable tr, String format, Object... args) {
        error(tr, format, args);
    }

    private static String format(String format, Object... args) {
        // A null pattern logs as "null". Without arguments the pattern is never parsed, so
        // debug("100%") prints "100%".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            // For example, ("Order page %d", 2) gives "Order page 2". A String passed for %d is
            // caught below instead.
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A pattern that does not match its arguments is logged as written.
            return format;
        }
    }
}
