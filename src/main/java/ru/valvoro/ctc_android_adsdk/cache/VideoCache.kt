/*
 * Keeps one shared, nullable media3 SimpleCache reference in a process-wide singleton.
 */
package ru.valvoro.ctc_android_adsdk.cache

import androidx.media3.datasource.cache.SimpleCache

object VideoCache {
    @JvmField
    var simpleCache: SimpleCache? = null
}
