/*
 * A singleton AdMeta whose two promises start in GlobalScope when it is first initialized. One
 * completes with Unit and the other with the singleton itself.
 */
package ru.valvoro.interfaces.adstate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object NoBannerMeta : AdMeta {
    val dataPromise: Deferred<Any> = GlobalScope.async { }
    val metaPromise: Deferred<AdMeta> = GlobalScope.async { NoBannerMeta }
}
