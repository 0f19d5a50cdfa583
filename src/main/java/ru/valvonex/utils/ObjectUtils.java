/*
 * Null-tolerant equality: two nulls are equal, and a single null is not.
 */
package ru.valvonex.utils;

public final class ObjectUtils {
    public static boolean equals(Object l, Object r) {
        return l == r || (l != null && l.equals(r));
    }
}
