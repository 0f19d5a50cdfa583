package ru.valvonex.utils;

/**
 * Lower-case hexadecimal text of bytes.
 */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        final char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            result[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            result[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(result);
    }
}
