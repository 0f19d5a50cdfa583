/*
 * Global access point that sends per-class hashing, equality and string conversion to the
 * ObjectMap from provider. Provider is lateinit and must be set before any call.
 */
package ru.valvonex.mapping.value

import ru.valvonex.mapping.ObjectMap

object ValueMapHolder {
    lateinit var provider: IObjectMapProvider

    fun <T> getObjectMap(clazz: Class<T>): ObjectMap<T?>? {
        return provider.getObjectMap(clazz)
    }

    fun <T> hashCode(clazz: Class<T>, value: T): Int {
        val map = getObjectMap(clazz)
        // A class with no ObjectMap hashes to 0; for such a class equals returns false and
        // toString returns "null".
        return if (map == null) 0 else map.hashCode(value)
    }

    fun <T> equals(clazz: Class<T>, a: Any, b: Any?): Boolean {
        if (b == null || b.javaClass != clazz) return false
        val map = getObjectMap(clazz)
        return map != null && map.equals(a, b)
    }

    fun <T> toString(clazz: Class<T>, value: Any): String {
        if (value.javaClass != clazz) return "null"
        val map = getObjectMap(clazz)
        val o = map?.toString(value)
        return o ?: "null"
    }
}
