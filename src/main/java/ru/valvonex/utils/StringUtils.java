package ru.valvonex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Null-tolerant string helpers: null counts as empty and as blank.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean nonBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean equals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /**
     * The first length characters; null stays null.
     */
    public static String left(String text, int length) {
        if (text == null || text.length() <= length) return text;
        return text.substring(0, Math.max(0, length));
    }

    /**
     * Characters from start to end, with the ends clamped to the text.
     */
    public static String substring(String text, int start, int end) {
        if (text == null) return null;
        final int from = Math.max(0, Math.min(start, text.length()));
        final int to = Math.max(from, Math.min(end, text.length()));
        return text.substring(from, to);
    }

    public static String removeWhitespaces(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /**
     * The parts that are not empty, joined by separator.
     */
    public static String concat(String separator, String... parts) {
        final StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (isEmpty(part)) continue;
            if (builder.length() > 0) builder.append(separator);
            builder.append(part);
        }
        return builder.toString();
    }

    public static String tryToString(Object value) {
        try {
            return String.valueOf(value);
        } catch (Throwable e) {
            return "<" + e + ">";
        }
    }

    public static String formatTwoDigit(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static byte[] getBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String getMd5Hash(String text) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexUtils.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops characters outside the Basic Multilingual Plane (emoji and other symbols) and the
     * emoji variation selector.
     */
    public static String filterEmojis(String text) {
        if (text == null) return null;
        final StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            final int codePoint = text.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(codePoint) && codePoint != 0xFE0F) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
