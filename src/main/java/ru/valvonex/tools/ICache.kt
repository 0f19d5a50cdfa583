/*
 * Declares typed reads, saving and prefix-based removal of cached objects, each keyed by a string.
 */
package ru.valvonex.tools

interface ICache {
    fun <T> getCachedObject(cacheKey: String, clazz: Class<T>?): T?
    fun <T> getMemCachedObject(cacheKey: String, clazz: Class<T>?): T?
    fun saveObject(cacheKey: String, data: Any?, clazz: Class<*>?)
    fun removeObject(prefix: String?)
}
