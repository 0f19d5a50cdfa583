/*
 * Singleton AdMeta whose initializer runs once, on first access to the object.
 */
package ru.valvoro.tvis.adstate

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object NoBannerMeta : AdMeta {
    init {
        GlobalScope.async { }
        GlobalScope.async { NoBannerMeta }
    }
}
