package ru.welsavia.channelone.tv1player.epg.model

/**
 * Start and end of a time span as Longs; nothing here enforces start before end.
 */
data class Period(
        @JvmField val startTime: Long,
        @JvmField val endTime: Long
) {

    /**
     * Empty companion, present only as an anchor for extensions.
     */
    companion object
}

/**
 * A period of zero length at time 0; no timestamp falls inside it.
 */
fun Period.Companion.emptyPeriod() = Period(0, 0)
