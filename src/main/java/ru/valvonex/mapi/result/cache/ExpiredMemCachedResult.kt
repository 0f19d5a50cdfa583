/*
 * Memory-cache counterpart that marks an entry expired through a "expired-" prefix on its
 * toString.
 */
package ru.valvonex.mapi.result.cache

class ExpiredMemCachedResult<T>(value: T) : MemCachedResult<T>(value) {
    override fun toString(): String {
        return "expired-${super.toString()}"
    }
}
