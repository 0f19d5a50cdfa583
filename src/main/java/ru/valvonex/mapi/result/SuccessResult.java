/*
 * Result holding a value that the constructor asserts is non-null; notEmpty is always true, and
 * the cache subclasses reuse mT in their own toString.
 */
package ru.valvonex.mapi.result;

import ru.valvonex.utils.Assert;

public class SuccessResult<T> implements RequestResult<T> {

    protected final T mT;

    public SuccessResult(T t) {
        Assert.assertNotNull(t);
        mT = t;
    }

    @Override
    public T get() {
        return mT;
    }

    @Override
    public String toString() {
        // Prints only the value's class name, so a VideoDescriptor value gives "(success:
        // VideoDescriptor)".
        return mT == null ?
                "(success: null)" :
                "(success: " + mT.getClass().getSimpleName() + ")";
    }

    @Override
    public boolean notEmpty() {
        return true;
    }
}
