package ru.valvonex.utils;

/**
 * Yes/no test of one value.
 */
public interface Checker<T> {
    boolean accept(T object);
}
