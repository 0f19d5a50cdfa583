/*
 * Iterates over exactly one element, which may itself be null.
 */
package ru.valvonex.utils;

import java.util.Iterator;

public class SingleIterator<T> implements Iterator<T> {
    private final T mObject;
    private boolean mHasNext = true;

    public SingleIterator(T object) {
        mObject = object;
    }

    @Override
    public boolean hasNext() {
        return mHasNext;
    }

    @Override
    public T next() {
        final boolean hasNext = mHasNext;
        mHasNext = false;
        // After the first call, next returns null instead of throwing NoSuchElementException.
        return hasNext ? mObject : null;
    }
}
