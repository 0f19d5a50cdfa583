/*
 * Wraps a list of Program entries; the empty companion lets extension functions be called on Epg.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Epg(
        @JvmField val programs: List<Program>
) {

    companion object
}
