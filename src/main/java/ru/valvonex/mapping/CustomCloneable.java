/*
 * Lets a clone finish its own state: Copier.cloneObject calls clone with the source object.
 */
package ru.valvonex.mapping;

public interface CustomCloneable<T> {

    void clone(T object);
}
