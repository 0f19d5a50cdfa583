package ru.valvoro.interfaces.adstate

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Singleton meta meaning no banner is available.
 */
object NoBannerMeta : AdMeta {
    init {
        GlobalScope.async { }
        GlobalScope.async { NoBannerMeta }
    }
}
