/*
 * Holds an EPG category with non-null string fields; the empty companion allows companion
 * extension functions.
 */
package ru.welsavia.channelone.tv1player.epg.model

                   data class Category(
                        val categoryIdInContractorEpg: String,
                        val id: String,
                        val title: String
) {
    companion object
}
