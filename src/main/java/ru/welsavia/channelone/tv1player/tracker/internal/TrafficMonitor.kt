package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.atomic.AtomicLong

/**
 * Контейнер для хранения статистики по Teleport Hub
 */
internal object TrafficMonitor {
    /**
     * Shared process-wide counters that are never reset here.
     */
    val cdnBytes = AtomicLong(0L)
    val p2pBytes = AtomicLong(0L)
    val nodrBytes = AtomicLong(0L)

    /**
     * @param bytes - сколько байт скачано
     * @param sourceId - тип сети ("PDN", "CDN", "NDR")
     */
    fun onTeleportTraffic(bytes: Long, sourceId: String) {
        // Zero and negative counts are ignored so totals never decrease.
        if (bytes <= 0) return

        // Matching ignores case; any unrecognised source, including an empty one, is counted as
        // PDN.
        val key = sourceId.uppercase()
        when(key) {
            "PDN" -> p2pBytes.addAndGet(bytes)
            "CDN" -> cdnBytes.addAndGet(bytes)
            "NDR" -> nodrBytes.addAndGet(bytes)
            else -> p2pBytes.addAndGet(bytes)
        }
    }
}
