package ru.valvonex.utils;

/**
 * Makes a value when it is asked for.
 */
public interface Factory<T> {
    T create();
}
