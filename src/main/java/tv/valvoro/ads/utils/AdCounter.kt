/*
 * Holds two shared atomic counters, for ad plays and ad requests, starting at zero.
 */
package tv.valvoro.ads.utils

import java.util.concurrent.atomic.AtomicInteger

internal object AdCounter {
    @JvmField
    val playAdCount: AtomicInteger = AtomicInteger(0)
    @JvmField
    val requestAdCount: AtomicInteger = AtomicInteger(0)
}
