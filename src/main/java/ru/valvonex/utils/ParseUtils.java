/*
 * Turns text into an Integer, Float, Long or Double without throwing. Each nullable method returns
 * null for empty or unparsable input. Its overload with a default unboxes that result, or returns
 * the default when it is null.
 */
package ru.valvonex.utils;

import android.text.TextUtils;

public final class ParseUtils {
    public static Integer tryParseInt(String string) {
        // Both null and "" are rejected here, so the parser never sees them.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // Out-of-range text such as "2147483648" throws and so gives null; " 7" also gives
            // null, since surrounding spaces are not trimmed.
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int tryParseInt(String string, int defaultValue) {
        final Integer i = tryParseInt(string);
        // Example: "12a" with default 5 gives 5, while "12" gives 12.
        return i != null ? i : defaultValue;
    }

    public static Float tryParseFloat(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // Unlike the integer parsers, this accepts surrounding spaces, and a value too large
            // for float yields Infinity rather than null.
            return Float.parseFloat(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static float tryParseFloat(String string, float defaultValue) {
        final Float f = tryParseFloat(string);
        return f != null ? f : defaultValue;
    }

    public static Long tryParseLong(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Long.parseLong(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static long tryParseLong(String string, long defaultValue) {
        final Long l = tryParseLong(string);
        return l != null ? l : defaultValue;
    }

    public static Double tryParseDouble(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Double.parseDouble(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double tryParseDouble(String string, double defaultValue) {
        final Double d = tryParseDouble(string);
        return d != null ? d : defaultValue;
    }

}
