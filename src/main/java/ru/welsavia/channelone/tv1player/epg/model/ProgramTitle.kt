/*
 * Program title paired with its two-letter ISO 639-1 language code.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class ProgramTitle(
    val lang_iso639_1: String,
    val title: String
) {
    companion object
}
