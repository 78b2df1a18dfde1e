package com.cyberia.selftravel.util;

/**
 * String helpers.
 */
public class StringUtils {

    /** At most maxLength characters, with "…" in place of the cut part; null gives "". */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, Math.max(0, maxLength - 1)) + "\u2026";
    }
}
