/*
 * Pairs a String id and num as Java fields; the companion can hold extensions.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Episode(
        @JvmField val id: String,
        @JvmField val num: String
) {

    companion object
}
