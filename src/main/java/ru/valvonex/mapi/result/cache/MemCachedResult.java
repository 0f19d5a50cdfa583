/*
 * Cached result for in-memory values, printed with a "mem-" prefix, as in "mem-(cached:
 * VideoDescriptor)".
 */
package ru.valvonex.mapi.result.cache;

public class MemCachedResult<T> extends CachedResult<T> {

    public MemCachedResult(T t) {
        super(t);
    }

    @Override
    public String toString() {
        return "mem-" + super.toString();
    }

}
