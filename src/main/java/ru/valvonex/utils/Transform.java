/*
 * Converts a value of type F into a value of type T.
 */
package ru.valvonex.utils;

public interface Transform<F, T> {
    T transform(F object);
}
