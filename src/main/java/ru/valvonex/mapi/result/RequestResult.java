/*
 * Outcome of a request: get yields the value, which may be null, and notEmpty tells whether a
 * value is present.
 */
package ru.valvonex.mapi.result;

public interface RequestResult<T> {

    T get();

    boolean notEmpty();
}
