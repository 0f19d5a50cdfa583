/*
 * Supplies a Comparator that orders ad injections by start time in milliseconds, earliest first;
 * equal start times compare as 0, so the sort algorithm keeps or sets their relative order.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlin.comparisons.compareValues

import ru.welsavia.channelone.tv1player.api.entries.AdInjection

// Orders ad injections by their start timestamp
internal class AdInjectionStartComparator : Comparator<AdInjection> {
    override fun compare(a: AdInjection, b: AdInjection): Int = compareValues(a.startTimestampMs, b.startTimestampMs)
}
