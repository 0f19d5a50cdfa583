/*
 * Computes a value on the first call to value() and caches it, so later calls return the stored
 * result without rerunning the factory. Instances from the no-argument constructor have nothing to
 * compute.
 */
package ru.valvoro.tvis.extensions

class Delayed<T>() {
    private lateinit var rawValue: Value<T>

    constructor(initializer: () -> T)  : this() {
        rawValue = Value.Lazy(initializer)
    }

    fun value(): T = when(val local = rawValue) {
        is Value.Lazy       -> local.factory().also { rawValue = Value.Calculated(it) }
        is Value.Calculated -> local.value
    }


    private sealed class Value<T> {
        class Lazy<T>(val factory: () -> T) : Value<T>()
        class Calculated<T>(val value: T) : Value<T>()
    }
}
