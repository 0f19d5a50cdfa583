/*
 * Success result marking a value that came from a cache; it differs from SuccessResult only in its
 * toString label.
 */
package ru.valvonex.mapi.result.cache;

import ru.valvonex.mapi.result.SuccessResult;

public class CachedResult<T> extends SuccessResult<T> {

    public CachedResult(T t) {
        super(t);
    }

    @Override
    public String toString() {
        // A VideoDescriptor value prints as "(cached: VideoDescriptor)".
        return mT == null ?
                "(cached: null)" :
                "(cached: " + mT.getClass().getSimpleName() + ")";
    }

}
