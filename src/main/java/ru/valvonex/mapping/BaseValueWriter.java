/*
 * Holds the object of type D a writer works on, set at construction and returned by getData.
 */
package ru.valvonex.mapping;

public abstract class BaseValueWriter<D> implements ValueWriter {

    protected final D mData;

    protected BaseValueWriter(D data) {
        mData = data;
    }

    public final D getData() {
        return mData;
    }
}
