/*
 * Groups a URL with two Long repeat intervals, exposed as plain Java fields.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class EpgInitialData(
        @JvmField val url: String,
        @JvmField val epgApiRequestRepeatSec: Long,
        @JvmField val epgRefreshRepeatSec: Long
)
