/*
 * Runs single over the collection in GlobalScope and returns its result as a Deferred that is not
 * bound to any caller's scope.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <U, T : Collection<Deferred<U?>>>pipeAsync(collection: T, condition: suspend (U) -> Boolean) : Deferred<U?>{
    return GlobalScope.async{
        return@async single(collection.iterator(), condition)
    }
}
