/*
 * Marks a cached value as expired by prefixing "expired-" to its string form.
 */
package ru.valvonex.mapi.result.cache

class ExpiredCachedResult<T>(value: T) : CachedResult<T>(value) {
    override fun toString(): String {
        return "expired-${super.toString()}"
    }
}
