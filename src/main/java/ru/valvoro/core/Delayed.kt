/*
 * Wraps a value that is either given up front or built by a factory; value() runs the factory on
 * its first call and caches the result for later calls.
 */
package ru.valvoro.core

/**
 * Ленивое вычисление значения.
 */
class Delayed<T>{
    val list : List<String> = mutableListOf<String>()
    private var rawValue : Value<T>

    sealed class Value<out T> {
        class Lazy<out T>(val factory: () -> T) : Value<T>()
        class Calculated<out T>(val value: T) : Value<T>()
    }

    fun value(): T {
        return when (val raw = rawValue) {
            is Value.Lazy -> {
                val value = raw.factory()
                // If the factory throws, this line is never reached and the state stays Lazy, so
                // the next call runs the factory again.
                rawValue = Value.Calculated(value)
                value
            }
            is Value.Calculated -> {
                raw.value
            }
        }
    }

    /**
     * @param value - calculated value of [T] type.
     */
    constructor(value: T) {
        rawValue = Value.Calculated(value)
    }

    constructor(initializer: () -> T) {
        rawValue = Value.Lazy(initializer)
    }
}
