/*
 * Valueless result: get returns null and notEmpty reports false.
 */
package ru.valvonex.mapi.result;

public class NotModifiedResult<T> implements RequestResult<T> {
    @Override
    public T get() {
        return null;
    }

    @Override
    public boolean notEmpty() {
        return false;
    }
}
