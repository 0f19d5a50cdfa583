/*
 * Awaits the deferreds in order and returns the first result that fails condition; otherwise
 * returns the last passing result before a null or the end.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred

suspend fun <U>single(iterator: Iterator<Deferred<U?>>, condition: suspend (U) -> Boolean): U? {
    if (!iterator.hasNext())
        return null

    val next = iterator.next() ?: return null
    val nextResult = next.await() ?: return null
    if (!condition(nextResult))
        return nextResult
    return single(iterator, condition) ?: nextResult
}
