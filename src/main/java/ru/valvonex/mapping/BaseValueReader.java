/*
 * Holds a source object of type D and makes each one-argument read call its two-argument overload
 * with a default of false, 0 or null.
 */
package ru.valvonex.mapping;

public abstract class BaseValueReader<D> implements ValueReader {

    protected final D mData;

    protected BaseValueReader(D data) {
        mData = data;
    }

    public final D getData() {
        return mData;
    }

    /**
     * Final, so subclasses change only the two-argument overloads.
     */
    @Override
    public final boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    @Override
    public final int readInt(String key) {
        return readInt(key, 0);
    }

    @Override
    public final String readString(String key) {
        return readString(key, null);
    }
}
