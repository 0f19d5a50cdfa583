package ru.valvonex.mapping;

/**
 * @deprecated Use {@link ru.valvonex.mapping.CustomSerializable} or {@link ru.valvonex.mapping.CustomJsonable}
 */
@Deprecated
public interface CustomAfterRead {

    /**
     * Called after a read finishes, so derived state can be rebuilt.
     */
    void afterRead();
}
