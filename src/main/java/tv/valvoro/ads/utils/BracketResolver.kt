/*
 * Holds one shared, mutable, nullable Long timestamp field, initialised to zero.
 */
package tv.valvoro.ads.utils

internal object BracketResolver {
    @JvmField
    var mediaPlayHeadTs: Long? = 0
}
